/*
 * Builds a textured quad, from an asset file through TextureManager or from an existing Texture.
 * initialize injects dependencies, creates a quad mesh, hands the texture to the mesh's texture
 * set and writes vertex and texture coordinates into the mesh buffers. Positions are normalised so
 * the longer side spans one unit; texture coordinates cover the whole texture or, when an offset
 * is given, a width by height pixel region of it.
 */
package app.text.render;

import android.opengl.GLES20;
import android.util.Log;

import app.di.root.WatchFaceUtils;
import app.text.di.AppComponent;

import java.nio.FloatBuffer;

public class Sprite {
    public static final String TAG = "C";
    public Texture texture;
    public Model mesh;
    public float width = 0.0f;
    public float height = 0.0f;
    public int offsetX = 0;
    public int offsetY = 0;
    public int textureWidth = 0;
    public int textureHeight = 0;

    /**
     * On a null or empty path, or a null texture, the constructor only logs and leaves texture and
     * mesh null.
     */
    public Sprite(String str, float f2, float f3, int i, int i2) {
        if (str == null || str.isEmpty()) {
            Log.e(TAG, "Call to Sprite constructor failed. The argument 'textureFile' is invalid.");
            return;
        }
        Texture loadTexture = TextureManager.getInstance().loadTexture(str, GLES20.GL_CLAMP_TO_EDGE);
        if (loadTexture == null) {
            Log.e(TAG, "Call to Sprite constructor failed. Failed to create a texture from the file " + str);
            return;
        }
        initialize(loadTexture, f2, f3, i, i2);
    }

    public Sprite(Texture texture, float f2, float f3, int i, int i2) {
        if (texture == null) {
            Log.e(TAG, "Call to Sprite constructor failed. The argument 'texture' is null");
        } else {
            initialize(texture, f2, f3, i, i2);
        }
    }

    public final void initialize(Texture texture, float f2, float f3, int i, int i2) {
        if (texture == null) {
            Log.e(TAG, "Call to Sprite constructor failed. The argument 'texture' is null");
            return;
        }
        ((AppComponent) WatchFaceUtils.remoteConfig).pathFactory.injectMembers(this);
        this.width = f2;
        this.height = f3;
        this.offsetX = i;
        this.offsetY = i2;
        this.texture = texture;
        this.textureWidth = texture.width;
        this.textureHeight = this.texture.height;
        this.mesh = ModelFactory.createQuad();
        Mesh mesh = this.mesh.getPart(0).getMesh(0);
        TextureSet material = mesh.textureSet;
        // Any texture the new quad already holds is deleted from GL before this one is attached.
        Texture previousTexture = material.texture;
        if (previousTexture != null) {
            previousTexture.delete();
        }
        material.texture = texture;
        float max = Math.max(f2, f3);
        // Example: 200 by 100 gives half-extents 0.5 and 0.25, so x runs from -0.5 to 0.5 and y
        // from -0.25 to 0.25.
        float f4 = (f2 / 2.0f) / max;
        float f5 = (f3 / 2.0f) / max;
        // Two triangles of x, y, z vertices: top-left, bottom-right, top-right, then top-left,
        // bottom-left, bottom-right; the texture coordinates below follow this order.
        float[] fArr = {-f4, f5, 0.0f, f4, -f5, 0.0f, f4, f5, 0.0f, -f4, f5, 0.0f, -f4, -f5, 0.0f, f4, -f5, 0.0f};
        mesh.vertexBuffer.put(0, fArr[0]);
        mesh.vertexBuffer.put(1, fArr[1]);
        mesh.vertexBuffer.put(2, fArr[2]);
        mesh.vertexBuffer.put(3, fArr[3]);
        mesh.vertexBuffer.put(4, fArr[4]);
        mesh.vertexBuffer.put(5, fArr[5]);
        mesh.vertexBuffer.put(6, fArr[6]);
        mesh.vertexBuffer.put(7, fArr[7]);
        mesh.vertexBuffer.put(8, fArr[8]);
        mesh.vertexBuffer.put(9, fArr[9]);
        mesh.vertexBuffer.put(10, fArr[10]);
        mesh.vertexBuffer.put(11, fArr[11]);
        mesh.vertexBuffer.put(12, fArr[12]);
        mesh.vertexBuffer.put(13, fArr[13]);
        mesh.vertexBuffer.put(14, fArr[14]);
        mesh.vertexBuffer.put(15, fArr[15]);
        mesh.vertexBuffer.put(16, fArr[16]);
        mesh.vertexBuffer.put(17, fArr[17]);
        Mesh mesh2 = this.mesh.getPart(0).getMesh(0);
        FloatBuffer texCoords = mesh2.texCoordBuffer;
        // Offsets are in texture pixels; with both offsets 0 the whole texture is mapped and width
        // and height only shape the quad.
        if (this.offsetX > 0 || this.offsetY > 0) {
            float f6 = 1.0f / this.textureWidth;
            float f7 = this.width * f6;
            float f8 = 1.0f / this.textureHeight;
            float f9 = this.height * f8;
            float f10 = f6 * this.offsetX;
            float f11 = f8 * this.offsetY;
            // Holds u min, v min, u max, v max, with v counting down from 1; example: a 512
            // texture with a 128 by 64 region at offset 128, 0 gives u 0.25 to 0.5 and v 0.875 to
            // 1.
            float[] fArr2 = {f10 + 0.0f, (1.0f - (f9 / 1.0f)) - f11, (f7 / 1.0f) + f10, 1.0f - f11};
            texCoords.put(0, fArr2[0]);
            texCoords.put(1, fArr2[3]);
            texCoords.put(2, fArr2[2]);
            texCoords.put(3, fArr2[1]);
            texCoords.put(4, fArr2[2]);
            texCoords.put(5, fArr2[3]);
            texCoords.put(6, fArr2[0]);
            texCoords.put(7, fArr2[3]);
            texCoords.put(8, fArr2[0]);
            texCoords.put(9, fArr2[1]);
            texCoords.put(10, fArr2[2]);
            texCoords.put(11, fArr2[1]);
            return;
        }
        texCoords.put(0, 0.0f);
        texCoords.put(1, 1.0f);
        texCoords.put(2, 1.0f);
        texCoords.put(3, 0.0f);
        texCoords.put(4, 1.0f);
        texCoords.put(5, 1.0f);
        texCoords.put(6, 0.0f);
        texCoords.put(7, 1.0f);
        texCoords.put(8, 0.0f);
        texCoords.put(9, 0.0f);
        texCoords.put(10, 1.0f);
        texCoords.put(11, 0.0f);
    }

    /**
     * Needs initialize to have run, since mesh is dereferenced; the replaced texture is deleted
     * from GL, as in initialize.
     */
    public void setTexture(Texture texture) {
        this.texture = texture;
        TextureSet material = this.mesh.getPart(0).getMesh(0).textureSet;
        Texture previousTexture = material.texture;
        if (previousTexture != null) {
            previousTexture.delete();
        }
        material.texture = texture;
    }
}
