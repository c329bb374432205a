/*
 * Builds and runs a GLES 2.0 shader program that draws textured triangle meshes with colour and
 * alpha both scaled by one opacity value. The constructor compiles a vertex shader that transforms
 * positions by a model-view-projection matrix and passes texture coordinates through, and a
 * fragment shader that multiplies the sampled texel by u_alpha. It links them into the inherited
 * programId and caches the uniform and attribute locations in public fields. draw relies on those
 * cached locations, so it can only run after the constructor has completed without throwing, on
 * the thread whose GL context created the program.
 */
package app.render.shader;

import android.opengl.GLES20;

import app.text.render.EntryList;
import app.text.render.Mesh;
import app.text.render.Model;

public class AlphaProgram extends ShaderProgram {

    // Uniform locations
    public int mvpMatrixLocation;
    /**
     * Location of u_alpha; draw always uploads 1.0, which leaves each sampled texel unchanged.
     */
    public int alphaLocation;

    // Attribute locations
    public int positionLocation;
    public int texCoordLocation;

    public AlphaProgram() {
        super();

        // a_texCoord is declared vec4 while draw feeds two floats per vertex; GL fills in the
        // missing components, and only .st reaches the fragment shader.
        int vertexShader = ShaderProgram.compileShader(
                GLES20.GL_VERTEX_SHADER,
                "uniform mat4 u_mvpMatrix;\n" +
                        "attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "void main() {\n" +
                        "    gl_Position = u_mvpMatrix * a_position;\n" +
                        "    v_texCoord = a_texCoord.st;\n" +
                        "}\n"
        );

        // Program for drawing a texture with an alpha channel.
        int fragmentShader = ShaderProgram.compileShader(
                GLES20.GL_FRAGMENT_SHADER,
                "precision mediump float;\n" +
                        "uniform sampler2D u_texture;\n" +
                        "uniform float u_alpha;\n" +
                        "varying vec2 v_texCoord;\n" +
                        "void main() {\n" +
                        "    vec4 baseTextureColor = texture2D(u_texture, v_texCoord);\n" +
                        "    gl_FragColor = vec4(baseTextureColor.rgb * u_alpha, baseTextureColor.a * u_alpha);\n" +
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
        // When linking fails, the program object is deleted and programId is set back to 0 before
        // throwing, so the field never holds a deleted handle.
        if (linkStatus[0] == GLES20.GL_FALSE) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        // Get handles to uniform and attribute variables.
        GLES20.glUseProgram(programId);
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");

        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionLocation);

        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordLocation);

        // The fragment shader scales both RGB and alpha by u_alpha, which gives premultiplied
        // output: with u_alpha 0.5, an opaque red texel (1, 0, 0, 1) becomes (0.5, 0, 0, 0.5).
        alphaLocation = GLES20.glGetUniformLocation(programId, "u_alpha");
    }

    public void draw(Model model, float[] mvpMatrix) {
        // Use the program.
        GLES20.glUseProgram(programId);
        // Set the ModelViewProjection matrix in the shader.
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);

        // Opacity.
        GLES20.glUniform1f(alphaLocation, 1.0f);

        for (EntryList list : model.parts) {
            for (Mesh part : list.items) {

                // Pass in the position information
                GLES20.glEnableVertexAttribArray(positionLocation);
                // Stride 3 * 4 = 12 bytes, for packed x, y, z floats read from the buffer's
                // current position.
                GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 3 * 4, part.vertexBuffer);

                // Pass in the texture coordinate information
                GLES20.glEnableVertexAttribArray(texCoordLocation);
                GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, part.texCoordBuffer);

                // Bind the part's texture, if any
                if (part.textureSet.texture != null) {
                    // A mesh without a texture draws with whichever texture is still bound on the
                    // active unit.
                    part.textureSet.texture.bind();
                }

                // This is a non-indexed draw, so every three vertices form one triangle; a
                // vertexCount of 6 draws two triangles.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, part.vertexCount);
            }
        }
    }
}
