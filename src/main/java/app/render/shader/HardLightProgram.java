/*
 * Builds a program that hard-light blends a second texture over a base texture. The blend strength
 * is the second texture's alpha times a global opacity uniform, and the output keeps the base
 * alpha. The constructor compiles and links the shaders, makes the program current and enables the
 * position and texture-coordinate arrays. Only those two attribute locations are kept in fields.
 */
package app.render.shader;

import android.opengl.GLES20;

/**
 * OpenGL ES program that implements a hard light blending shader.
 */
public class HardLightProgram extends ShaderProgram {
    /**
     * Attribute locations read from the linked program after a successful link.
     */
    public int positionLocation;
    public int texCoordLocation;

    public HardLightProgram() {
        String vertexShaderCode =
                "uniform mat4 u_mvpMatrix;\n" +
                        "attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "void main() {\n" +
                        "    gl_Position = u_mvpMatrix * a_position;\n" +
                        "    v_texCoord = a_texCoord.st;\n" +
                        "}\n";
        // Hard light is overlay with its arguments swapped, so each channel branches on the blend
        // value. Below 0.5 it multiplies, 2·base·blend; otherwise it screens, 1 − 2(1 − base)(1 −
        // blend). The result is mixed with the base by alpha = blend texel alpha ×
        // u_hardLightAlpha. Example: base 0.6 and blend 0.25 give 2·0.25·0.6 = 0.3, and alpha 0.5
        // then gives 0.3·0.5 + 0.6·0.5 = 0.45.
        String fragmentShaderCode =
                "precision mediump float;\n" +
                        "uniform sampler2D u_baseTexture;\n" +
                        "uniform sampler2D u_hardLightTexture;\n" +
                        "uniform float u_hardLightAlpha;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "   float overlayBlend(float base, float blend) {\n" +
                        "       return base<0.5?(2.0*base*blend):(1.0-2.0*(1.0-base)*(1.0-blend));\n" +
                        "   }\n" +
                        "   vec3 overlayBlend(vec3 base, vec3 blend) {\n" +
                        "       return vec3(overlayBlend(base.r, blend.r), overlayBlend(base.g, blend.g), overlayBlend(base.b, blend.b));\n" +
                        "   }\n" +
                        "   vec3 overlayBlend(vec3 base, vec3 blend, float opacity) {\n" +
                        "       return (overlayBlend(base, blend) * opacity + base * (1.0 - opacity));\n" +
                        "   }\n" +
                        "   vec4 overlayBlend(vec4 base, vec4 blend) {\n" +
                        "       return vec4(overlayBlend(base.rgb, blend.rgb, blend.a), base.a);\n" +
                        "   }\n" +
                        "   vec3 hardLightBlend(vec3 base, vec3 blend) {\n" +
                        "       return overlayBlend(blend, base);\n" +
                        "   }\n" +
                        "   vec3 hardLightBlend(vec3 base, vec3 blend, float opacity) {\n" +
                        "       return (hardLightBlend(base, blend) * opacity + base * (1.0 - opacity));\n" +
                        "   }\n" +
                        "   vec4 hardLightBlend(vec4 base, vec4 blend) {\n" +
                        "       return vec4(hardLightBlend(base.rgb, blend.rgb, blend.a), base.a);\n" +
                        "   }\n" +
                        "void main() {\n" +
                        "    vec4 baseTextureColor = texture2D(u_baseTexture, v_texCoord);\n" +
                        "    vec4 hardLightTextureColor = texture2D(u_hardLightTexture, v_texCoord);\n" +
                        "    float alpha = hardLightTextureColor.a * u_hardLightAlpha;\n" +
                        "    gl_FragColor = vec4(hardLightBlend(baseTextureColor.rgb, hardLightTextureColor.rgb, alpha), baseTextureColor.a);\n" +
                        "}\n";

        // prepare shaders and OpenGL program
        int vertexShader = compileShader(
                GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = compileShader(
                GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

        programId = GLES20.glCreateProgram();             // create empty OpenGL Program
        if (programId == 0) {
            throw new IllegalStateException("glCreateProgram failed");
        }

        GLES20.glAttachShader(programId, vertexShader);   // add the vertex shader to program
        GLES20.glAttachShader(programId, fragmentShader); // add the fragment shader to program

        GLES20.glLinkProgram(programId);                  // create OpenGL program executables
        final int[] compileStatus = new int[1];
        // The fragment shader scales the blend opacity by u_hardLightAlpha, so that uniform stays
        // active after linking.
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, compileStatus, 0);
        // If the link failed, delete the program.
        if (compileStatus[0] == 0) {
            GLES20.glDeleteProgram(programId);
            // Reset to 0 so that a caught failure never leaves the field naming a deleted program.
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        // The program stays current and both attribute arrays stay enabled after construction,
        // which changes context state as a side effect of creating this object.
        GLES20.glUseProgram(programId);

        GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        GLES20.glGetUniformLocation(programId, "u_baseTexture");
        GLES20.glGetUniformLocation(programId, "u_hardLightTexture");
        GLES20.glGetUniformLocation(programId, "u_hardLightAlpha");

        // Both attributes feed the vertex outputs, gl_Position and v_texCoord, so both stay active
        // after linking.
        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionLocation);

        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }
}
