package app.render.shader;

import android.opengl.GLES20;

/**
 * Paints a model in two flat colors split at a texture-coordinate height, as for a progress fill.
 */
public class FillProgram extends ShaderProgram {
    /**
     * All locations stay 0 until the constructor looks them up after a successful link.
     */
    public int mvpMatrixLocation = 0;
    public int positionLocation = 0;
    public int texCoordLocation = 0;
    public int percentLocation = 0;
    public int fillColorLocation = 0;
    public int noFillColorLocation = 0;

    public FillProgram() {
        String vertexSrc = "uniform mat4 u_mvpMatrix;\n" +
                "attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "    gl_Position = u_mvpMatrix * a_position;\n" +
                "    v_texCoord = a_texCoord.st;\n" +
                "}\n";

        // The texture is sampled but unused; the fragment color comes only from the two uniforms.
        String fragmentSrc = "precision mediump float;\n" +
                "uniform sampler2D u_texture;\n" +
                "varying vec2 v_texCoord;\n" +
                "uniform float u_percent;\n" +
                "uniform vec4 u_fillColor;\n" +
                "uniform vec4 u_noFillColor;\n" +
                "void main() {\n" +
                "    vec4 texture_color = texture2D(u_texture, v_texCoord);\n" +
                "    if (v_texCoord.y <= u_percent) {\n" +
                "        gl_FragColor =  u_fillColor;\n" +
                "    }\n" +
                "    else {\n" +
                "        gl_FragColor =  u_noFillColor;\n" +
                "    }\n" +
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
        // A failed link deletes the program and zeroes programId before throwing.
        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        // Register all the things we need to use this with OpenGL.
        GLES20.glUseProgram(programId);
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionLocation);
        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        // These lookups need the program linked; a uniform the compiler drops returns -1.
        percentLocation = GLES20.glGetUniformLocation(programId, "u_percent");
        fillColorLocation = GLES20.glGetUniformLocation(programId, "u_fillColor");
        noFillColorLocation = GLES20.glGetUniformLocation(programId, "u_noFillColor");
    }
}
