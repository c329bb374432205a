package app.render.shader;

import android.opengl.GLES20;

import app.text.render.Model;
import app.text.render.EntryList;
import app.text.render.Mesh;
import app.text.render.Texture;

import java.nio.FloatBuffer;
import java.util.Iterator;

/**
 * A shader that draws an entire model but with a single variable-set color tint
 * applied. Great for drawing faded models.
 */
public class TintProgram extends ShaderProgram {

    /**
     * The location to send transform matrices to.
     */
    public int mvpMatrixLocation;

    /**
     * The location to send vertex positions to.
     */
    public int positionLocation;

    /**
     * The location to send the tint color.
     */
    public int tintColorLocation;

    /**
     * Attribute slot for per-vertex texture coordinates; only the .st components reach the
     * fragment shader.
     */
    public int texCoordLocation;

    /**
     * Shared and mutable: drawWithAlpha overwrites index 3 in place, so every caller that reads
     * this array sees the last alpha written.
     */
    public static final float[] DEFAULT_TINT = new float[]{1.0f, 1.0f, 1.0f, 1.0f};

    public TintProgram() {
        String vertexSrc = "uniform mat4 u_mvpMatrix;\n" +
                "attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "    gl_Position = u_mvpMatrix * a_position;\n" +
                "    v_texCoord = a_texCoord.st;\n" +
                "}\n";

        // The tint is premultiplied before use, so {1, 0, 0, 0.5} becomes {0.5, 0, 0, 0.5}; this
        // matches premultiplied texture data.
        String fragmentSrc = "precision mediump float;\n" +
                "uniform sampler2D u_texture;\n" +
                "uniform vec4 u_tintColor;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "    vec4 myTintColor = vec4(u_tintColor.r * u_tintColor.a, u_tintColor.g * u_tintColor.a, u_tintColor.b * u_tintColor.a, u_tintColor.a);" +
                "    vec4 textureColor = texture2D(u_texture, v_texCoord);\n" +
                "    gl_FragColor = textureColor * myTintColor;\n" +
                "}\n";

        // Both shaders must compile before a program exists to attach them to.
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
        // A failed link deletes the program and zeroes programId, so draw calls never use a
        // half-built program.
        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        // Register all the things we need to use this with OpenGL.
        GLES20.glUseProgram(programId);
        // Locations are read once here; renaming a uniform or attribute in the source strings
        // without changing these lookups leaves a location of -1.
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        tintColorLocation = GLES20.glGetUniformLocation(programId, "u_tintColor");
        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        GLES20.glEnableVertexAttribArray(positionLocation);
        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }

    /**
     * Draws a model onto the GL surface, with the texture at the location
     * provided with tint applied.
     * @param model The model to draw.
     * @param mvpMatrix The matrix describing projection coordinates for the model.
     * @param tint The tint to apply in a vector of 4 floats (RGBA).
     */
    public void draw(Model model, float[] mvpMatrix, float[] tint) {
        // Uniforms apply to the program in use, so it is selected before the matrix and tint are
        // sent.
        GLES20.glUseProgram(programId);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniform4fv(tintColorLocation, 1, tint, 0);


        // Every mesh in every part is drawn with the same matrix and tint, in iteration order.
        Iterator<EntryList> iter = model.parts.iterator();
        EntryList subModel;
        Iterator<Mesh> iterMesh;
        Mesh mesh;
        while (iter.hasNext()) {
            subModel = iter.next();
            iterMesh = subModel.items.iterator();
            while (iterMesh.hasNext()) {
                mesh = iterMesh.next();

                GLES20.glEnableVertexAttribArray(positionLocation);
                // Positions are taken as tightly packed 3-float vertices, a stride of 12 bytes.
                GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 3*4, mesh.vertexBuffer);
                GLES20.glEnableVertexAttribArray(texCoordLocation);
                // Texture coordinates are taken as tightly packed 2-float pairs, a stride of 8
                // bytes.
                GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 2*4, mesh.texCoordBuffer);

                Texture t = mesh.textureSet.texture;
                // A mesh with no texture draws with whatever texture is still bound from before.
                if (t != null) {
                    t.bind();
                }

                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, mesh.vertexCount);
            }
        }
    }

    /**
     * Draws a model on to the GLSurface, but with an untinted white tint applied.
     * @param model The Model to draw.
     * @param mvpMatrix The 4x4 model, view and projection matrix.
     */
    public void drawWhite(Model model, float[] mvpMatrix) {
        // The shared tint's alpha may have been changed by drawWithAlpha.
        DEFAULT_TINT[3] = 1.0f;
        // Opaque white times the texture leaves its color unchanged.
        draw(model, mvpMatrix, DEFAULT_TINT);
    }

    /**
     * Draws a model on to the GLSurface, but with a white tint applied.
     * @param model The Model to draw.
     * @param mvpMatrix The 4x4 model, view and projection matrix.
     * @param alpha How opaque the model will be 0.0 - invisible, 1.0 - opaque.
     */
    public void drawWithAlpha(Model model, float[] mvpMatrix, float alpha) {
        // No copy is made: this writes the alpha into the shared DEFAULT_TINT.
        float[] tint = TintProgram.DEFAULT_TINT;
        tint[3] = alpha;
        draw(model, mvpMatrix, tint);
    }

    /**
     * Draws a buffer of mesh buffer data onto the GLSurface, with the given tint
     * applied. Note that the buffers provided here should be ready for use (i.e
     * they should have already been flipped for reading with a call to $buffer.flip()
     * @param vertexBuffer Buffer of vertices that define the corners of triangles.
     * @param vertexStride Byte stride between vertices.
     * @param texCoordBuffer Buffer of texture coordinates that relate to the vertices above.
     * @param texCoordStride Byte stride between texture coordinates.
     * @param vertexCount Number of vertices to draw.
     * @param numCoordsPerVertex Components per vertex position.
     * @param numCoordsPerTexCoord Components per texture coordinate.
     * @param mvpMatrix The 4x4 Model, View and Projection matrix.
     * @param texture The Texture object to apply to the buffer of triangles.
     * @param tintColor The tint to apply in a vector of 4 floats (RGBA).
     */
    public void drawBuffers(FloatBuffer vertexBuffer, int vertexStride,
                            FloatBuffer texCoordBuffer, int texCoordStride,
                            int vertexCount, int numCoordsPerVertex, int numCoordsPerTexCoord, float[] mvpMatrix, Texture texture, float[] tintColor) {

        // Unlike draw, the caller supplies strides and component counts, so interleaved or non-3D
        // layouts can be drawn.
        GLES20.glUseProgram(programId);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniform4fv(tintColorLocation, 1, tintColor, 0);

        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, numCoordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);

        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, numCoordsPerTexCoord, GLES20.GL_FLOAT, false, texCoordStride, texCoordBuffer);

        // texture must be non-null here; unlike draw, there is no null check.
        texture.bind();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
    }
}
