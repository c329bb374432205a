/*
 * Builds a GL ES 2.0 program that transforms vertices by one matrix and paints each fragment with
 * the sampled texel, unchanged, then records where its matrix uniform and two vertex attributes
 * live. The constructor makes GL calls, so it must run on a thread with a current GL context, and
 * it leaves the program bound.
 */
package app.text.render.shader;

import android.opengl.GLES20;

import app.render.shader.ShaderProgram;

/**
 * Draws a textured model as it is: the texture color is written unchanged, with no tint.
 */
public class BasicProgram extends ShaderProgram {
    /**
     * Location of u_mvpMatrix; GL ignores uniform uploads to -1, which is the value returned when
     * the name is not an active uniform.
     */
    public int mvpMatrixLocation;
    public int positionLocation;
    public int texCoordLocation;

    public BasicProgram() {
        String vertexSrc = "uniform mat4 u_mvpMatrix;\n" +
                "attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "    gl_Position = u_mvpMatrix * a_position;\n" +
                "    v_texCoord = a_texCoord.st;\n" +
                "}\n";

        String fragmentSrc = "precision mediump float;\n" +
                "uniform sampler2D u_texture;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "    gl_FragColor = texture2D(u_texture, v_texCoord);\n" +
                "}\n";

        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSrc);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSrc);

        programId = GLES20.glCreateProgram();
        if (programId == 0) {
            throw new IllegalStateException("glCreateProgram failed");
        }

        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);

        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        // A failed link deletes the program and zeroes programId, so the object never holds a
        // deleted name when the exception leaves the constructor.
        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        GLES20.glUseProgram(programId);
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        // Enabling attribute arrays is context-wide state, so these two indices stay enabled for
        // later draws with other programs too.
        GLES20.glEnableVertexAttribArray(positionLocation);
        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }
}
