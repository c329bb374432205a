/*
 * Lays out a string as textured quads taken from a bitmap font and draws them with OpenGL ES 2.0.
 * The constructor copies the glyph table, kerning table, line metrics and atlas texture from the
 * font, and gets its two shader programs by member injection. It then calls rebuild, which walks
 * the text and fills the vertex, texture-coordinate and index arrays and their direct buffers.
 * draw builds a model matrix from the scaled position, scaleFactor and anchor, combines it with a
 * fixed perspective camera, and issues one indexed draw, using sdfProgram when useSdf is set and
 * program otherwise. setText rebuilds only when the string changes, while setX and setY only
 * change the position used by the next draw.
 */
package app.text.render;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.di.root.WatchFaceUtils;
import app.text.di.AppComponent;
import app.render.shader.BlendProgram;
import app.render.shader.TintProgram;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextLabel {

    /**
     * Chooses which point of the laid-out block lands on (x, y); draw applies it by shifting the
     * block by width or by half of textHeight * scale.
     */
    public enum Anchor {
        LowerLeft, LowerRight, CenterX, CenterY, CenterXY
    }

    public TintProgram program;
    public BlendProgram sdfProgram;

    public final String tag;

    public float x, y;
    /**
     * Converts font pixel units into model units: a 32-pixel line height becomes 32 * 0.0125 =
     * 0.4.
     */
    public float scale;
    public boolean useSdf;
    public Anchor anchor;
    /**
     * Uniform scale applied in draw after the position translation, so it also multiplies the
     * anchor offsets.
     */
    public float scaleFactor;
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    public ShortBuffer indexBuffer;
    public Texture atlas;
    /**
     * Widest cursor extent over all lines, in scaled units; rebuild sets it and draw reads it for
     * the horizontal anchors.
     */
    public float width;

    public int lineHeight;
    public float scaledX, scaledY;
    public float cursorX, cursorY;
    public float scaledLineHeight;
    public float maxWidth;
    public int lineNumber;
    public String text;
    public CharInfo[] glyphs;
    public int[][] kerning;
    public int textHeight;
    public float[] vertices;
    public float[] texCoords;
    public short[] indices;
    public int stride;
    /**
     * First vertex index of the next glyph quad; it grows by 4 for each glyph that is not a
     * newline.
     */
    public short indexOffset;
    public float[] projectionMatrix;
    public float[] mvpMatrix;
    public float[] modelMatrix;


    public TextLabel(String text, float x, float y, Anchor anchor, BitmapFont font) {

        // Dagger
        ((AppComponent) WatchFaceUtils.remoteConfig).renderFactory.injectMembers(this);
        this.tag = TextLabel.class.getSimpleName();
        this.scale = 0.0125f;
        this.useSdf = false;
        this.anchor = Anchor.LowerLeft;
        this.scaleFactor = 1f;
        this.vertices = new float[0];
        this.texCoords = new float[0];
        this.indices = new short[0];
        this.stride = 8; // 2 floats of 4 bytes per vertex
        // Column-major identity matrices; draw overwrites modelMatrix and mvpMatrix on every call.
        this.projectionMatrix = new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
        this.mvpMatrix = new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
        this.modelMatrix = new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

        this.atlas = font.pageTexture;
        this.text = text;
        this.x = x;
        this.y = y;
        // Position in model units, for example x = 40 gives 40 * 0.0125 = 0.5.
        this.scaledX = x * this.scale;
        this.scaledY = y * this.scale;
        this.cursorX = 0;
        this.cursorY = font.lineHeight * this.scale;
        this.lineHeight = font.lineHeight;
        this.scaledLineHeight = this.lineHeight * this.scale;
        this.glyphs = font.chars;
        this.kerning = font.kerning;
        this.textHeight = font.base;
        this.indexOffset = 0;
        this.lineNumber = 1;
        this.maxWidth = 0;
        this.width = 0;
        this.anchor = anchor;

        // Runs after every field it reads (text, glyphs, kerning, atlas, scale, lineHeight) has
        // been set.
        this.rebuild();

        float[] mV = new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
        float[] mP = new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
        // Camera sits at z = 4 and looks at the origin with +y up. With a near plane of 2 and
        // half-width 1, a point at z = 0 maps to x / 2 in clip space, so model x from -2 to 2
        // fills the view.
        Matrix.setLookAtM(mV, 0, 0, 0, 4, 0, 0, 0, 0, 1, 0);
        // Perspective projection, combined with the camera view
        Matrix.frustumM(mP, 0, -1f, 1f, -1f, 1f, 2f, 7f);
        // Projection times view, so the view transform is applied to vertices first.
        Matrix.multiplyMM(this.projectionMatrix, 0, mP, 0, mV, 0);
    }


    /**
     * Recomputes all geometry from text; it resets the layout state first, so repeated calls do
     * not accumulate offsets.
     */
    public final void rebuild() {

        // Already scaled
        cursorX = 0;
        cursorY = lineHeight * scale;

        indexOffset = 0;
        lineNumber = 1;
        maxWidth = 0;
        width = 0;

        List<Float> vertexList = new ArrayList<>();
        List<Float> texCoordList = new ArrayList<>();
        List<Short> indexList = new ArrayList<>();

        for (int i = 0; i < text.length(); i++) {

            char c = text.charAt(i);

            // A newline emits no quad and no indices; it only returns the cursor to the left edge
            // and moves it one scaled line down.
            if (c == '\n') {
                cursorX = 0;
                cursorY -= lineHeight * scale;
                lineNumber++;
                continue;
            }

            // Glyphs are indexed by char code, so a char outside the array throws
            // ArrayIndexOutOfBoundsException and a null entry throws NullPointerException on the
            // next line.
            CharInfo glyph = glyphs[c];
            int w = glyph.width;
            int h = glyph.height;

            // Reference point for char is top left
            float xl = cursorX + glyph.xoffset * scale;
            // yoffset counts downward from the top of the line. With cursorY 0.4, yoffset 4 and h
            // 20 at scale 0.0125, yt = 0.35 and yb = 0.1.
            float yt = cursorY - glyph.yoffset * scale;
            float yb = yt - h * scale;
            float xr = xl + w * scale;

            // Add the four corners of the glyph's quad
            List<Float> charVertex = Arrays.asList(
                    xl, yt,
                    xl, yb,
                    xr, yb,
                    xr, yt);
            vertexList.addAll(charVertex);

            // Increase cursor by xadvance
            cursorX += glyph.xadvance * scale;

            // Adjust for kerning
            if (i != text.length() - 1) {
                // Kerning is looked up by glyph id, not by char code, and only when the next char
                // has a glyph entry.
                CharInfo nextGlyph = glyphs[text.charAt(i + 1)];
                if (nextGlyph != null)
                    cursorX += kerning[glyph.id][nextGlyph.id] * scale;
            }

            // Measured after advance and kerning, across all lines, so width reflects the longest
            // line.
            if (cursorX > maxWidth)
                maxWidth = cursorX;

            // Texture coordinates are flipped vertically
            float atlasW = this.atlas.width;
            float atlasH = this.atlas.height;
            float tx = glyph.x / atlasW;
            // glyph.y counts from the top of the atlas, so it is flipped. With a 256-pixel atlas,
            // glyph.y 64 and height 16, ty = 0.75 and the bottom edge is 0.6875.
            float ty = (atlasH - glyph.y) / atlasH;
            float tw = glyph.width / atlasW;
            float th = glyph.height / atlasH;

            // Texture coordinates for the corners of the glyph
            List<Float> charTexCoord = Arrays.asList(
                    tx, ty,
                    tx, ty - th,
                    tx + tw, ty - th,
                    tx + tw, ty
            );
            texCoordList.addAll(charTexCoord);

            // Two triangles per quad
            Short io = indexOffset;
            // Glyph k uses vertices 4k..4k+3 as triangles (0,1,2) and (0,2,3); for the second
            // glyph that gives 4,5,6 and 4,6,7.
            List<Short> charIndices = Arrays.asList(
                    io, (short) (io + 1), (short) (io + 2),
                    io, (short) (io + 2), (short) (io + 3));
            indexList.addAll(charIndices);
            indexOffset += 4;
        }

        // Unboxes the lists into primitive arrays; indices.length later sets the draw count of six
        // per glyph.
        vertices = new float[vertexList.size()];
        for (int i = 0; i < vertexList.size(); i++)
            vertices[i] = vertexList.get(i);
        texCoords = new float[texCoordList.size()];
        for (int i = 0; i < texCoordList.size(); i++)
            texCoords[i] = texCoordList.get(i);
        indices = new short[indexList.size()];
        for (int i = 0; i < indexList.size(); i++)
            indices[i] = indexList.get(i);

        this.width = maxWidth;
        int lines = this.lineNumber;
        float h = this.scaledLineHeight;

        // Convert to FloatBuffer
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vbb.asFloatBuffer();
        this.vertexBuffer.put(vertices);
        ((Buffer) this.vertexBuffer).position(0);

        // Convert to ShortBuffer
        ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2); // 2 bytes per short
        ibb.order(ByteOrder.nativeOrder());
        this.indexBuffer = ibb.asShortBuffer();
        this.indexBuffer.put(indices);
        ((Buffer) this.indexBuffer).position(0);

        // Convert to FloatBuffer
        ByteBuffer tbb = ByteBuffer.allocateDirect(texCoords.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        this.texCoordBuffer = tbb.asFloatBuffer();
        this.texCoordBuffer.put(texCoords);
        ((Buffer) this.texCoordBuffer).position(0);
    }


    // Draws the text tinted with the given RGBA color
    public void draw(float[] color) {

        // The model matrix is rebuilt from scratch, so position, scale and anchor changes take
        // effect on every call.
        Matrix.setIdentityM(modelMatrix, 0); // Reset
        // Shifts down by lineHeight minus base so the first line's baseline, which sits at
        // (lineHeight - base) * scale in layout space, lands on scaledY. For example, lineHeight
        // 32 and base 26 give 0.075.
        Matrix.translateM(modelMatrix, 0, scaledX, scaledY -
                (lineHeight - textHeight) * scale, 0);
        Matrix.scaleM(modelMatrix, 0, scaleFactor, scaleFactor, scaleFactor);

        // Anchor offsets are applied after scaleFactor, so they are scaled along with the glyphs.
        // LowerLeft leaves the first baseline's left end at the position.
        switch (anchor) {
            case CenterX:
                Matrix.translateM(modelMatrix, 0, -width / 2, 0, 0);
                break;
            case CenterY:
                Matrix.translateM(modelMatrix, 0, 0, -(textHeight * scale) / 2, 0);
                break;
            case CenterXY:
                Matrix.translateM(modelMatrix, 0, -width / 2, -(textHeight * scale) / 2, 0);
                break;
            case LowerLeft:
                break;
            case LowerRight:
                Matrix.translateM(modelMatrix, 0, -width, 0, 0);
                break;
            default:
                Log.e(tag, "Unhandled positionType");
                break;
        }

        // mvp = projection * model; the result is uploaded as a single column-major matrix
        // uniform.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);

        // Render from texture atlas
        if (useSdf) {

            BlendProgram p = sdfProgram;
            FloatBuffer vB = this.vertexBuffer;
            int s = this.stride;
            FloatBuffer tB = this.texCoordBuffer;
            ShortBuffer iB = this.indexBuffer;
            int iL = this.indices.length;
            float[] mv = this.mvpMatrix;
            Texture t = this.atlas;
            // The given color fills only the first layer; every other layer uniform of the blend
            // program gets Colors.CLEAR.
            float[][] lC = new float[][]{color};

            GLES20.glUseProgram(p.programId);
            GLES20.glUniformMatrix4fv(p.mvpMatrixLocation, 1, false, mv, 0);

            float opacity = 1f;

            for (int i = 0; i < p.layerColorLocations.length; i++)
                GLES20.glUniform4fv(p.layerColorLocations[i], 1,
                        (i < lC.length) ? lC[i] : Colors.CLEAR, 0);

            GLES20.glUniform1f(p.opacityLocation, opacity);
            GLES20.glEnableVertexAttribArray(p.positionLocation);
            // A stride of 8 bytes means two tightly packed floats per vertex, matching how rebuild
            // fills each buffer.
            GLES20.glVertexAttribPointer(p.positionLocation, 2,
                    GLES20.GL_FLOAT, false, s, vB);

            GLES20.glEnableVertexAttribArray(p.texCoordLocation);
            GLES20.glVertexAttribPointer(p.texCoordLocation,
                    2, GLES20.GL_FLOAT, false, s, tB);

            // Bind the texture to this unit.
            t.bind();
            // Draws indices.length unsigned shorts, six per glyph; empty or newline-only text
            // draws zero elements.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, iL, GLES20.GL_UNSIGNED_SHORT, iB);
        }
        else {

            TintProgram p = program;
            FloatBuffer vB = this.vertexBuffer;
            int s = this.stride;
            FloatBuffer tB = this.texCoordBuffer;
            ShortBuffer iB = this.indexBuffer;
            int iL = this.indices.length;
            float[] mv = this.mvpMatrix;
            Texture t = this.atlas;

            GLES20.glUseProgram(p.programId);
            GLES20.glUniformMatrix4fv(p.mvpMatrixLocation, 1, false, mv, 0);
            // The caller's RGBA array is uploaded directly as the tint for every glyph.
            GLES20.glUniform4fv(p.tintColorLocation, 1, color, 0);
            GLES20.glEnableVertexAttribArray(p.positionLocation);
            GLES20.glVertexAttribPointer(p.positionLocation, 2,
                    GLES20.GL_FLOAT, false, s, vB);

            GLES20.glEnableVertexAttribArray(p.texCoordLocation);
            GLES20.glVertexAttribPointer(p.texCoordLocation,
                    2, GLES20.GL_FLOAT, false, s, tB);

            // Bind the texture to this unit.
            t.bind();
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, iL, GLES20.GL_UNSIGNED_SHORT, iB);
        }
    }

    /**
     * Only the scaled position changes; no rebuild happens, and the next draw uses the new value.
     */
    public void setX(float x) {
        this.x = x;
        this.scaledX = x * this.scale;
    }

    public void setY(float y) {
        this.y = y;
        this.scaledY = y * this.scale;
    }

    public void setText(String text) {
        // Equal text skips rebuild and its buffer allocations; a null argument throws
        // NullPointerException here.
        if (text.equals(this.text))
            return;
        this.text = text;
        rebuild();
    }
}
