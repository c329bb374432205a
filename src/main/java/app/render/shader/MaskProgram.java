/*
 * Builds a GLES 2.0 shader program that draws a texture cut out by the alpha channel of a second,
 * mask texture, each sampled with its own texture coordinates. The vertex shader transforms
 * positions by u_mvpMatrix and passes both coordinate pairs through. The fragment shader
 * multiplies the texture's colour and alpha by the mask's alpha. The constructor compiles, links
 * and stores only the three attribute locations; there is no draw method, so code drawing with
 * this program binds the samplers and sets the matrix itself.
 */
package app.render.shader;

import android.opengl.GLES20;

public class MaskProgram extends ShaderProgram {

    // Attribute locations
    public int positionLocation;
    /**
     * Location of a_texCoordMask, the coordinates into u_mask. They are independent of
     * a_texCoordBackground, so the mask and the background can be placed differently on the same
     * mesh.
     */
    public int texCoordMaskLocation;
    public int texCoordBackgroundLocation;

    public MaskProgram() {
        super();

        int vertexShader = compileShader(
                GLES20.GL_VERTEX_SHADER,
                "uniform mat4 u_mvpMatrix;\n" +
                        "attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoordMask;\n" +
                        "attribute vec4 a_texCoordBackground;\n" +
                        "varying vec2 v_texCoordMask;\n" +
                        "varying vec2 v_texCoordBackground;\n" +
                        "void main() {\n" +
                        "    gl_Position = u_mvpMatrix * a_position;\n" +
                        "    v_texCoordMask = a_texCoordMask.st;\n" +
                        "    v_texCoordBackground = a_texCoordBackground.st;\n" +
                        "}\n"
        );

        // Fragment shader masking the texture by the mask's alpha channel.
        int fragmentShader = compileShader(
                GLES20.GL_FRAGMENT_SHADER,
                "precision mediump float;\n" +
                        "uniform sampler2D u_texture;\n" +
                        "uniform sampler2D u_mask;\n" +
                        "varying vec2 v_texCoordMask;\n" +
                        "varying vec2 v_texCoordBackground;\n" +
                        "void main() {\n" +
                        "    vec4 colorOfMask    = texture2D(u_mask, v_texCoordMask);\n" +
                        "    vec4 colorOfTexture = texture2D(u_texture, v_texCoordBackground);\n" +
                        "    gl_FragColor = vec4(colorOfTexture.rgb * colorOfMask.a, colorOfMask.a * colorOfTexture.a);\n" +
                        "}\n"
        );

        // Create a program.
        programId = GLES20.glCreateProgram();
        if (programId == 0) {
            throw new IllegalStateException("glCreateProgram failed");
        }

        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);

        GLES20.glLinkProgram(programId);

        // Error check
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] == GLES20.GL_FALSE) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        // Get handles to uniform and attribute variables; the uniform handles are not kept.
        GLES20.glUseProgram(programId);

        GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        // u_texture and u_mask are both samplers, and a sampler uniform left unset reads texture
        // unit 0. They must therefore be pointed at different units, or both will sample the same
        // texture.
        GLES20.glGetUniformLocation(programId, "u_texture");
        // Only the mask's alpha is used, and the output is premultiplied: a texel (0.8, 0.4, 0.2,
        // 1.0) under mask alpha 0.5 becomes (0.4, 0.2, 0.1, 0.5).
        GLES20.glGetUniformLocation(programId, "u_mask");

        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionLocation);

        texCoordMaskLocation = GLES20.glGetAttribLocation(programId, "a_texCoordMask");
        GLES20.glEnableVertexAttribArray(texCoordMaskLocation);

        texCoordBackgroundLocation = GLES20.glGetAttribLocation(programId, "a_texCoordBackground");
        GLES20.glEnableVertexAttribArray(texCoordBackgroundLocation);
    }
}
