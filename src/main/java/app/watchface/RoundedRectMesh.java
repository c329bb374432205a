/*
 * Draws a filled rounded rectangle by splitting its bounds into a 3x3 grid of cells: the four
 * corner cells show quarters of a circle texture, while the edge and center cells stretch its
 * middle strip and center point. Each drawRoundedRect call clamps the radius, builds 54
 * triangle-list vertices and matching texture coordinates in clip space, copies them into
 * native-order direct buffers and hands them to the injected TintProgram with the current color.
 * Geometry is rebuilt on every call from the current bounds, and the projection comes from a
 * static matrix holder shared by all meshes.
 */
package app.watchface;

import android.graphics.RectF;
import android.opengl.Matrix;

import app.complication.RectFactory;
import app.di.root.WatchFaceUtils;
import app.injection.AppComponent;
import app.render.shader.TintProgram;
import app.text.render.Colors;
import app.text.render.MatrixHolder;
import app.text.render.Texture;
import app.text.render.TextureManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoundedRectMesh {
    static {
        RoundedRectMesh.class.getSimpleName();
    }

    /**
     * Loaded once in the constructor; changing this afterwards does not change the texture already
     * held.
     */
    public String textureName = "whiteCircle100px.png";
    public FloatBuffer vertexBuffer;
    public ShortBuffer indexBuffer;
    public FloatBuffer texCoordBuffer;
    public int vertexCount;
    public Texture texture;
    /**
     * Set by member injection in the constructor; drawRoundedRect needs it to be set.
     */
    public TintProgram renderer;

    /**
     * Tint passed to the renderer on each draw; it is read at draw time, so reassigning it changes
     * the next frame.
     */
    public float[] color = Colors.WHITE_HALF;

    // 3 vertices per triangle, 2 triangles per rectangle
    public List<Float> vertices = new ArrayList<Float>();
    /**
     * Scratch lists filled and then cleared within one drawRoundedRect call, so each call starts
     * from empty.
     */
    public List<Float> texCoords = new ArrayList<Float>();
    public List<Short> indices = new ArrayList<Short>();
    /**
     * Rebuilt on every draw; between calls they hold the last call's data.
     */
    public float[] vertexArray = {};
    public float[] texCoordArray = {};
    public short[] indexArray = {};

    /**
     * Bytes per vertex: two floats of four bytes, used for both the position and the texture
     * coordinate buffers.
     */
    public int stride = 2 * 4;
    /**
     * Converted to clip space via RectFactory while building vertices; it is not copied here, so
     * later edits to this RectF affect the next draw.
     */
    public RectF bounds;
    /**
     * Static and shared by every mesh: each draw overwrites its model and mvp matrices and uses
     * whatever projection it currently holds.
     */
    public static final MatrixHolder sharedMatrices = new MatrixHolder();

    /**
     * Injection runs first so renderer is available; the texture is then loaded per instance from
     * textureName.
     */
    public RoundedRectMesh(RectF bounds) {
        ((AppComponent) WatchFaceUtils.appConfig).entryRecorder.injectMembers(this);
        texture = TextureManager.getInstance().loadTextureFromFile(textureName);
        this.bounds = bounds;
    }

    public void drawRoundedRect(float radius) {
        // Local copy of the reference, so the whole draw uses one color even if the field is
        // reassigned meanwhile.
        float[] color = this.color;

        // A radius over half the width or height becomes half the shorter side. Example: 100x40
        // with radius 60 gives 20.
        if (radius * 2 > bounds.width() || radius * 2 > bounds.height()) {
            // Equal sides take the else branch and use half the width, which gives the same value.
            if (bounds.width() > bounds.height()) {
                radius = bounds.height() / 2f;
            } else {
                radius = bounds.width() / 2f;
            }
        }

        // These offsets put the inner grid lines radius away from each edge, since centerX -
        // widthOffset equals left + radius. Example: width 100 and radius 10 give widthOffset 40,
        // so the inner x lines sit 10 in from left and right.
        float widthOffset = (bounds.width() - radius * 2) / 2f;
        float heightOffset = (bounds.height() - radius * 2) / 2f;

        // v1..v8 cover the top two grid rows and v9..v16 the bottom two, each pair being one
        // column (upper point then lower point) from left to right; columns lie at left, left+r,
        // right-r, right and rows at top, top+r, bottom-r, bottom.
        float[] v1 = new float[] {
                RectFactory.toClipX(bounds.left),
                RectFactory.toClipY(bounds.top) };

        float[] v2 = new float[] {
                RectFactory.toClipX(bounds.left),
                RectFactory.toClipY(bounds.centerY() - heightOffset) };

        float[] v3 = new float[] {
                RectFactory.toClipX(bounds.centerX() - widthOffset),
                RectFactory.toClipY(bounds.top) };

        float[] v4 = new float[] {
                RectFactory.toClipX(bounds.centerX() - widthOffset),
                RectFactory.toClipY(bounds.centerY() - heightOffset) };

        float[] v5 = new float[] {
                RectFactory.toClipX(bounds.centerX() + widthOffset),
                RectFactory.toClipY(bounds.top) };

        float[] v6 = new float[] {
                RectFactory.toClipX(bounds.centerX() + widthOffset),
                RectFactory.toClipY(bounds.centerY() - heightOffset) };

        float[] v7 = new float[] {
                RectFactory.toClipX(bounds.right),
                RectFactory.toClipY(bounds.top) };

        float[] v8 = new float[] {
                RectFactory.toClipX(bounds.right),
                RectFactory.toClipY(bounds.centerY() - heightOffset) };

        float[] v9 = new float[] {
                RectFactory.toClipX(bounds.left),
                RectFactory.toClipY(bounds.centerY() + heightOffset) };

        float[] v10 = new float[] {
                RectFactory.toClipX(bounds.left),
                RectFactory.toClipY(bounds.bottom) };

        float[] v11 = new float[] {
                RectFactory.toClipX(bounds.centerX() - widthOffset),
                RectFactory.toClipY(bounds.centerY() + heightOffset) };

        float[] v12 = new float[] {
                RectFactory.toClipX(bounds.centerX() - widthOffset),
                RectFactory.toClipY(bounds.bottom) };

        float[] v13 = new float[] {
                RectFactory.toClipX(bounds.centerX() + widthOffset),
                RectFactory.toClipY(bounds.centerY() + heightOffset) };

        float[] v14 = new float[] {
                RectFactory.toClipX(bounds.centerX() + widthOffset),
                RectFactory.toClipY(bounds.bottom) };

        float[] v15 = new float[] {
                RectFactory.toClipX(bounds.right),
                RectFactory.toClipY(bounds.centerY() + heightOffset) };

        float[] v16 = new float[] {
                RectFactory.toClipX(bounds.right),
                RectFactory.toClipY(bounds.bottom) };

        // Nine cells, top row first, each as two triangles of six vertices with no index sharing:
        // 54 vertices, 108 floats. Each cell lists its four corners in the pattern a, b, c, d, c,
        // b.
        vertices.addAll(Arrays.asList(
                // top left corner
                v1[0], v1[1],
                v2[0], v2[1],
                v3[0], v3[1],
                v4[0], v4[1],
                v3[0], v3[1],
                v2[0], v2[1],

                // top middle
                v3[0], v3[1],
                v4[0], v4[1],
                v5[0], v5[1],
                v6[0], v6[1],
                v5[0], v5[1],
                v4[0], v4[1],

                // top right corner
                v5[0], v5[1],
                v6[0], v6[1],
                v7[0], v7[1],
                v8[0], v8[1],
                v7[0], v7[1],
                v6[0], v6[1],

                // middle left
                v2[0], v2[1],
                v9[0], v9[1],
                v4[0], v4[1],
                v11[0], v11[1],
                v4[0], v4[1],
                v9[0], v9[1],

                // middle center
                v4[0], v4[1],
                v11[0], v11[1],
                v6[0], v6[1],
                v13[0], v13[1],
                v6[0], v6[1],
                v11[0], v11[1],

                // middle right
                v6[0], v6[1],
                v13[0], v13[1],
                v8[0], v8[1],
                v15[0], v15[1],
                v8[0], v8[1],
                v13[0], v13[1],

                // bottom left corner
                v9[0], v9[1],
                v10[0], v10[1],
                v11[0], v11[1],
                v12[0], v12[1],
                v11[0], v11[1],
                v10[0], v10[1],

                // bottom middle
                v11[0], v11[1],
                v12[0], v12[1],
                v13[0], v13[1],
                v14[0], v14[1],
                v13[0], v13[1],
                v12[0], v12[1],

                // bottom right corner
                v13[0], v13[1],
                v14[0], v14[1],
                v15[0], v15[1],
                v16[0], v16[1],
                v15[0], v15[1],
                v14[0], v14[1]
        ));

        // texture
        float[] t1 = new float[] { 0, 1 };
        float[] t2 = new float[] { 0, 0.5f };
        float[] t3 = new float[] { 0.5f, 1 };
        float[] t4 = new float[] { 0.5f, 0.5f };
        // t5 and t6 repeat t3 and t4, so the top middle cell samples only u = 0.5 and stretches
        // that texture column along the straight edge; t13 and t14 repeat t11 and t12 to do the
        // same at the bottom.
        float[] t5 = new float[] { 0.5f, 1 };
        float[] t6 = new float[] { 0.5f, 0.5f };
        float[] t7 = new float[] { 1, 1 };
        float[] t8 = new float[] { 1, 0.5f };
        // t9 repeats t2 and t15 repeats t8, so the middle row samples only v = 0.5; the center
        // cell therefore maps to the single point (0.5, 0.5).
        float[] t9 = new float[] { 0, 0.5f };
        float[] t10 = new float[] { 0, 0 };
        float[] t11 = new float[] { 0.5f, 0.5f};
        float[] t12 = new float[] { 0.5f, 0 };
        float[] t13 = new float[] { 0.5f, 0.5f };
        float[] t14 = new float[] { 0.5f, 0 };
        float[] t15 = new float[] { 1, 0.5f };
        float[] t16 = new float[] { 1, 0 };


        // Listed in the same order as the vertices, so entry n pairs with vertex n; each corner
        // cell gets a full quarter of the texture, e.g. top left spans u 0..0.5 and v 0.5..1.
        texCoords.addAll(Arrays.asList(
                t1[0], t1[1],
                t2[0], t2[1],
                t3[0], t3[1],
                t4[0], t4[1],
                t3[0], t3[1],
                t2[0], t2[1],
                t3[0], t3[1],
                t4[0], t4[1],
                t5[0], t5[1],
                t6[0], t6[1],
                t5[0], t5[1],
                t4[0], t4[1],
                t5[0], t5[1],
                t6[0], t6[1],
                t7[0], t7[1],
                t8[0], t8[1],
                t7[0], t7[1],
                t6[0], t6[1],
                t2[0], t2[1],
                t9[0], t9[1],
                t4[0], t4[1],
                t11[0], t11[1],
                t4[0], t4[1],
                t9[0], t9[1],
                t4[0], t4[1],
                t11[0], t11[1],
                t6[0], t6[1],
                t13[0], t13[1],
                t6[0], t6[1],
                t11[0], t11[1],
                t6[0], t6[1],
                t13[0], t13[1],
                t8[0], t8[1],
                t15[0], t15[1],
                t8[0], t8[1],
                t13[0], t13[1],
                t9[0], t9[1],
                t10[0], t10[1],
                t11[0], t11[1],
                t12[0], t12[1],
                t11[0], t11[1],
                t10[0], t10[1],
                t11[0], t11[1],
                t12[0], t12[1],
                t13[0], t13[1],
                t14[0], t14[1],
                t13[0], t13[1],
                t12[0], t12[1],
                t13[0], t13[1],
                t14[0], t14[1],
                t15[0], t15[1],
                t16[0], t16[1],
                t15[0], t15[1],
                t14[0], t14[1]
        ));

        // Boxed Float lists are unboxed into primitive arrays because the NIO buffers below take
        // float[] and short[].
        vertexArray = new float[vertices.size()];
        for (int i = 0; i < vertices.size(); i++) {
            vertexArray[i] = vertices.get(i);
        }

        texCoordArray = new float[texCoords.size()];
        for (int i = 0; i < texCoords.size(); i++) {
            texCoordArray[i] = texCoords.get(i);
        }

        indexArray = new short[indices.size()];
        for (int i = 0; i < indices.size(); i++) {
            indexArray[i] = indices.get(i);
        }

        // Without clearing, the next call would append to this geometry, and the arrays and vertex
        // count would keep growing.
        vertices.clear();
        texCoords.clear();
        indices.clear();

        // Two floats per vertex: 108 floats give 54 vertices.
        vertexCount = vertexArray.length / 2;

        // initialize vertex byte buffer for shape coordinates
        ByteBuffer bb = ByteBuffer.allocateDirect(vertexArray.length * 4);
        // Direct, native-order buffers are what OpenGL reads from; each buffer is rewound to
        // position 0 after put so reading starts at the first element.
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(vertexArray);
        ((Buffer) vertexBuffer).position(0);

        // initialize byte buffer for the draw list
        ByteBuffer dlb = ByteBuffer.allocateDirect(indexArray.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        indexBuffer = dlb.asShortBuffer();
        indexBuffer.put(indexArray);
        ((Buffer) indexBuffer).position(0);

        ByteBuffer tbb = ByteBuffer.allocateDirect(texCoordArray.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        texCoordBuffer = tbb.asFloatBuffer();
        texCoordBuffer.put(texCoordArray);
        ((Buffer) texCoordBuffer).position(0);

        // With an identity model matrix, the mvp ends up equal to the shared projection matrix.
        Matrix.setIdentityM(sharedMatrices.modelMatrix, 0);
        Matrix.multiplyMM(sharedMatrices.mvpMatrix, 0, sharedMatrices.projectionMatrix, 0, sharedMatrices.modelMatrix, 0);

        // Both buffers share the 8-byte stride; the texture and color are this instance's own.
        renderer.drawBuffers(vertexBuffer, stride, texCoordBuffer, stride, vertexCount, 2, 2, sharedMatrices.mvpMatrix, texture, color);
    }
}
