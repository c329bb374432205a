/*
 * Compiles and links the circle-masking tint shader once in the constructor, then looks up its
 * uniform and attribute locations for draw to reuse. draw places the model over the rectangle
 * using a per-instance MatrixHolder, uploads the mask and tint uniforms, and makes one triangle
 * draw per mesh in every part. Every GLES20 call needs a current GL context on the calling thread,
 * so both construction and drawing must run there.
 */
package app.render.shader;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import app.complication.RectFactory;
import app.text.render.EntryList;
import app.text.render.MatrixHolder;
import app.text.render.Mesh;
import app.text.render.Model;
import app.text.render.Texture;

/**
 * Draws a textured model over a rectangle given in 0..1 screen fractions, keeping only a circular
 * patch of the texture: texels farther than radius from center (both in 0..1 texture space) are
 * dropped. The patch is multiplied by rgba by the amount mix, so mix 0 keeps the texture's own
 * colours and mix 1 tints it fully.
 */
public class NModel extends ShaderProgram {

    /**
     * draw rewrites only modelMatrix and mvpMatrix, on each call; viewProjectionMatrix keeps the
     * camera that MatrixHolder sets up, which shows -2..2 on the plane z = 0.
     */
    public final MatrixHolder matrices = new MatrixHolder();

    /**
     * Looked up once after linking; a name the linker drops yields -1, and GL ignores uploads to
     * that location.
     */
    public int mvpMatrixLocation;
    public int centerLocation;
    public int radiusLocation;
    public int colorLocation;
    public int mixLocation;
    public int positionLocation;
    public int texCoordLocation;

    public NModel() {
        String vertexSrc = "uniform mat4 u_mvpMatrix;\n" +
                "attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "    gl_Position = u_mvpMatrix * a_position;\n" +
                "    v_texCoord = a_texCoord.st;\n" +
                "}\n";

        // Colours are premultiplied, so the tint is premultiplied by its own alpha first.
        String fragmentSrc = "precision mediump float;\n" +
                "uniform sampler2D u_texture;\n" +
                "uniform vec2 u_center;\n" +
                "uniform float u_radius;\n" +
                "uniform vec4 u_color;\n" +
                "uniform float u_mix;\n" +
                "varying vec2 v_texCoord;\n" +
                "void main() {\n" +
                "    vec4 textureColor = texture2D(u_texture, v_texCoord);\n" +
                "    vec4 tint = vec4(u_color.rgb * u_color.a, u_color.a);\n" +
                "    vec4 color = mix(textureColor, textureColor * tint, u_mix);\n" +
                "    float inside = 1.0 - step(u_radius, distance(v_texCoord, u_center));\n" +
                "    gl_FragColor = color * inside;\n" +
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
        // programId is cleared after the delete, so later glUseProgram calls are not handed a
        // deleted id.
        if (linkStatus[0] == 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            throw new IllegalStateException("glLinkProgram failed");
        }

        GLES20.glUseProgram(programId);
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "u_mvpMatrix");
        centerLocation = GLES20.glGetUniformLocation(programId, "u_center");
        radiusLocation = GLES20.glGetUniformLocation(programId, "u_radius");
        colorLocation = GLES20.glGetUniformLocation(programId, "u_color");
        mixLocation = GLES20.glGetUniformLocation(programId, "u_mix");
        positionLocation = GLES20.glGetAttribLocation(programId, "a_position");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
    }

    /**
     * The model is stretched over bounds; a null model draws nothing. center needs two values and
     * rgba four.
     */
    public void draw(Model model, RectF bounds, float radius, float[] center, float[] rgba, float mix) {
        if (model == null) {
            return;
        }
        // Reset first because modelMatrix is reused across draws, and translateM and scaleM
        // multiply into what it already holds, so transforms would otherwise pile up.
        Matrix.setIdentityM(matrices.modelMatrix, 0);
        Matrix.translateM(matrices.modelMatrix, 0, RectFactory.toClipX(bounds.centerX()), RectFactory.toClipY(bounds.centerY()), 0.0f);
        // scaleM post-multiplies, so vertices are scaled before they are moved and the model stays
        // centred on bounds. The factor 4 matches the 4-unit-wide view: a bounds width of 1.0
        // gives 4 units, the full view, and 0.25 gives 1 unit, a quarter of it.
        Matrix.scaleM(matrices.modelMatrix, 0, bounds.width() * 4.0f, bounds.height() * 4.0f, 1.0f);
        Matrix.multiplyMM(matrices.mvpMatrix, 0, matrices.viewProjectionMatrix, 0, matrices.modelMatrix, 0);

        GLES20.glUseProgram(programId);
        GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, matrices.mvpMatrix, 0);
        // Example: center (0.5, 0.5) with radius 0.5 keeps the inscribed circle; a texel at (0.9,
        // 0.9) lies about 0.566 away and is dropped, as is one exactly at radius, because of step.
        GLES20.glUniform2f(centerLocation, center[0], center[1]);
        GLES20.glUniform1f(radiusLocation, radius);
        GLES20.glUniform4fv(colorLocation, 1, rgba, 0);
        GLES20.glUniform1f(mixLocation, mix);

        // Attribute pointers are set per mesh because each mesh owns its buffers; the strides 3 *
        // 4 and 2 * 4 are the byte sizes of three and two floats.
        for (EntryList part : model.parts) {
            for (Mesh item : part.items) {
                GLES20.glEnableVertexAttribArray(positionLocation);
                GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 3 * 4, item.vertexBuffer);
                GLES20.glEnableVertexAttribArray(texCoordLocation);
                GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 2 * 4, item.texCoordBuffer);
                // u_texture is never assigned, so it keeps its default of 0 and samples unit 0; a
                // mesh without a texture samples whatever is already bound there.
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                Texture texture = item.textureSet.texture;
                if (texture != null) {
                    texture.bind();
                }
                // Reads vertexCount vertices as GL_TRIANGLES, three per triangle.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, item.vertexCount);
            }
        }
    }
}
