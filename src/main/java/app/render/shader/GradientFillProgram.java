/*
 * Builds a program that colors the part of a mask texture whose gradient value is within the
 * progress value with a start-to-end color ramp. The rest of the mask is tinted with an empty
 * color. The constructor compiles and links the shaders, makes the program current, looks up every
 * uniform and attribute location and enables both attribute arrays. The public location fields let
 * code outside the class set uniforms and attribute pointers.
 */
package app.render.shader;

import android.opengl.GLES20;

/**
 * OpenGL ES program that implements a gradient fill shader effect.
 */
public class GradientFillProgram extends ShaderProgram {
    /**
     * Each location is looked up once after linking; the lookup returns -1 for a name the linker
     * did not keep active.
     */
    public int mvpLocation;
    public int positionLocation;
    public int texCoordLocation;
    public int gradientTextureLocation;
    public int progressBarTextureLocation;
    public int progressValLocation;
    public int fillStartColorLocation;
    public int fillEndColorLocation;
    public int emptyColorLocation;

    public GradientFillProgram() {
        String vertexShaderCode =
                "uniform mat4 u_mvpMatrix;\n" +
                        "attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "void main() {\n" +
                        "    gl_Position = u_mvpMatrix * a_position;\n" +
                        "    v_texCoord = a_texCoord.st;\n" +
                        "}\n";

        // The filled branch rescales grad.r by u_progressVal into the color ramp: with progress
        // 0.8 and grad.r 0.2, the mix factor is 0.25. That color is then premultiplied by the mask
        // alpha. The other branch does not discard; it multiplies the mask texel by the empty
        // color premultiplied by its own alpha. So an empty color of (1, 0, 0, 0.5) over an opaque
        // white texel gives (0.5, 0, 0, 0.5).
        String fragmentShaderCode =
                "precision highp float;\n" +
                        "uniform sampler2D u_gradientTexture;\n" +
                        "uniform sampler2D u_progressBarTexture;\n" +
                        "uniform float u_progressVal;\n" +
                        "uniform vec4 u_fillStartColor;\n" +
                        "uniform vec4 u_fillEndColor;\n" +
                        "uniform vec4 u_emptyColor;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "void main() {\n" +
                        "    vec4 grad = texture2D(u_gradientTexture, v_texCoord);\n" +
                        "    vec4 progressBarColor = texture2D(u_progressBarTexture, v_texCoord);\n" +
                        "    if (grad.r <= u_progressVal) {\n" +
                        "        float minVal = 0.0; float maxVal = 1.0;\n" +
                        "        float currentVal = grad.r;\n" +
                        "        float xMin = 0.0; float xMax = u_progressVal;\n" +
                        "        float normalizedVal = minVal + ((currentVal-xMin)*(maxVal-minVal)/(xMax-xMin));\n" +
                        "        vec4 color = mix(u_fillStartColor, u_fillEndColor, normalizedVal);\n" +
                        "        color.a *= progressBarColor.a;\n" +
                        "        gl_FragColor = vec4(color.rgb * color.a, color.a);\n" +
                        "    } else {\n" +
                        "    vec4 myTintColor = vec4(u_emptyColor.r * u_emptyColor.a, u_emptyColor.g * u_emptyColor.a, u_emptyColor.b * u_emptyColor.a, u_emptyColor.a);" +
                        "    vec4 textureColor = texture2D(u_progressBarTexture, v_texCoord);\n" +
                        "    gl_FragColor = textureColor * myTintColor;\n" +
                        "    }\n" +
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
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, compileStatus, 0);
        // If the link failed, delete the program.
        if (compileStatus[0] == 0) {
            GLES20.glDeleteProgram(programId);
            // Reset to 0 so that a caught failure never leaves the field naming a deleted program.
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        // The program stays current and both attribute arrays stay enabled after construction,
        // which changes the context state seen by whatever draws next.
        GLES20.glUseProgram(programId);

        // Both samplers read unit 0 until a caller assigns units through gradientTextureLocation
        // and progressBarTextureLocation.
        mvpLocation = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        gradientTextureLocation = GLES20.glGetUniformLocation(programId, "u_gradientTexture");
        progressBarTextureLocation = GLES20.glGetUniformLocation(programId, "u_progressBarTexture");
        progressValLocation = GLES20.glGetUniformLocation(programId, "u_progressVal");
        fillStartColorLocation = GLES20.glGetUniformLocation(programId, "u_fillStartColor");
        fillEndColorLocation = GLES20.glGetUniformLocation(programId, "u_fillEndColor");
        emptyColorLocation = GLES20.glGetUniformLocation(programId, "u_emptyColor");

        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionLocation);

        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }
}
