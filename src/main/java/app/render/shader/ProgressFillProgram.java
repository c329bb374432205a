/*
 * Builds a program that paints geometry in two flat colors split at a threshold on the s texture
 * coordinate, forming a linear progress bar. The constructor compiles and links the shaders, makes
 * the program current, enables both attribute arrays and caches the matrix, percent and color
 * locations in public fields.
 */
package app.render.shader;

import android.opengl.GLES20;

/**
 * OpenGL ES program that implements a progress fill shader effect.
 */
public class ProgressFillProgram extends ShaderProgram {
    /**
     * Start at 0 and are overwritten in the constructor once linking succeeds. A failed link
     * throws before any of them is set.
     */
    public int mvpLocation = 0;
    public int positionLocation = 0;
    public int texCoordLocation = 0;
    public int percentLocation = 0;
    public int fillColorLocation = 0;
    public int noFillColorLocation = 0;

    public ProgressFillProgram() {

        String vertexShaderCode =
                "uniform mat4 u_mvpMatrix;\n" +
                        "attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "void main() {\n" +
                        "    gl_Position = u_mvpMatrix * a_position;\n" +
                        "    v_texCoord = a_texCoord.st;\n" +
                        "}\n";

        // A fragment whose s coordinate is at most u_percent gets u_fillColor; otherwise it gets
        // u_noFillColor, with both written exactly as given. With u_percent 0.25, s 0.2 is filled
        // and s 0.3 is not. The split follows texture coordinates, not screen position.
        String fragmentShaderCode =
                "precision mediump float;\n" +
                        "uniform sampler2D u_texture;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "uniform float u_percent;\n" +
                        "uniform vec4 u_fillColor;\n" +
                        "uniform vec4 u_noFillColor;\n" +
                        "void main() {\n" +
                        "    if (v_texCoord.x <= u_percent) {\n" +
                        "        gl_FragColor = u_fillColor;\n" +
                        "    }\n" +
                        "    else {\n" +
                        "        gl_FragColor = u_noFillColor;\n" +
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

        GLES20.glUseProgram(programId);

        mvpLocation = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionLocation);

        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // u_percent is compared directly with s. When geometry spans s from 0 to 1, a value of 0
        // fills only fragments at s = 0 and a value of 1 fills everything.
        percentLocation = GLES20.glGetUniformLocation(programId, "u_percent");
        fillColorLocation = GLES20.glGetUniformLocation(programId, "u_fillColor");
        noFillColorLocation = GLES20.glGetUniformLocation(programId, "u_noFillColor");
    }
}
