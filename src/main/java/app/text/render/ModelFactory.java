/*
 * Builds Model objects that each hold a single quad. createQuad makes a unit square centred on the
 * origin from two triangles, with one part, one mesh and one TextureSet shared between the mesh
 * and model.textureSets. The other creators start from that quad and attach a texture loaded by
 * TextureManager from an asset or Bitmap, or one passed in by the caller. Because the set is
 * listed in the model, Model.release deletes that texture. All creators are static; getInstance
 * only hands out a single lazily created object.
 */
package app.text.render;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Factory for creating mesh models from assets or textures.
 */
public class ModelFactory {

    private static final String TAG = ModelFactory.class.getSimpleName();

    /**
     * Holder is initialised on the first call only, and class initialisation runs once, so every
     * call returns the same object.
     */
    public static ModelFactory getInstance() {
        return ModelFactory.Holder.instance;
    }

    public void setAssets(AssetManager assets) {
    }

    /**
     * Create a model from an asset bitmap.
     */
    public static Model createFromAsset(String assetName) {
        Model model = createQuad();
        // Loads with clamp-to-edge wrapping.
        Texture tex = TextureManager.getInstance().loadTexture(assetName, GLES20.GL_CLAMP_TO_EDGE);
        model.getPart(0).getMesh(0).textureSet.setPrimaryTexture(tex);
        int pixelWidth = tex.width;
        int pixelHeight = tex.height;
        // The longer side spans one unit. For a 200×100 texture, the max is 200, so halfWidth is
        // 0.5 and halfHeight is 0.25, and the quad covers x −0.5..0.5 and y −0.25..0.25.
        float maxDimension = Math.max(pixelWidth, pixelHeight);
        float halfWidth = (pixelWidth / 2f) / maxDimension;
        float halfHeight = (pixelHeight / 2f) / maxDimension;
        FloatBuffer vertexBuffer = model.getPart(0).getMesh(0).vertexBuffer;
        // Overwrites all 18 position floats in the same vertex order as createQuad. Absolute put
        // leaves the buffer position at 0.
        vertexBuffer.put(0, -halfWidth);
        vertexBuffer.put(1, halfHeight);
        vertexBuffer.put(2, 0f);
        vertexBuffer.put(3, halfWidth);
        vertexBuffer.put(4, -halfHeight);
        vertexBuffer.put(5, 0f);
        vertexBuffer.put(6, halfWidth);
        vertexBuffer.put(7, halfHeight);
        vertexBuffer.put(8, 0f);
        vertexBuffer.put(9, -halfWidth);
        vertexBuffer.put(10, halfHeight);
        vertexBuffer.put(11, 0f);
        vertexBuffer.put(12, -halfWidth);
        vertexBuffer.put(13, -halfHeight);
        vertexBuffer.put(14, 0f);
        vertexBuffer.put(15, halfWidth);
        vertexBuffer.put(16, -halfHeight);
        vertexBuffer.put(17, 0f);
        return model;
    }

    /**
     * Create a default quad textured with an asset.
     */
    public static Model replaceTexture(String assetName) {
        Model model = createQuad();
        TextureSet textureSet = model.getPart(0).getMesh(0).textureSet;
        Texture tex = TextureManager.getInstance().loadTexture(assetName, GLES20.GL_CLAMP_TO_EDGE);
        if (textureSet.texture != null) {
            textureSet.texture.delete();
        }
        textureSet.texture = tex;
        return model;
    }

    /**
     * Create a default quad model.
     */
    public static Model createQuad() {
        Model model = new Model();
        EntryList entryList = new EntryList("Default");
        model.parts.add(entryList);
        // Two triangles, top-left/bottom-right/top-right and top-left/bottom-left/bottom-right,
        // both counter-clockwise seen from +z.
        float[] vertices = new float[]{
                -0.5f, 0.5f, 0f, 0.5f, -0.5f, 0f, 0.5f, 0.5f, 0f,
                -0.5f, 0.5f, 0f, -0.5f, -0.5f, 0f, 0.5f, -0.5f, 0f
        };
        // Every vertex faces +z.
        float[] normals = new float[]{
                0f, 0f, 1f, 0f, 0f, 1f, 0f, 0f, 1f,
                0f, 0f, 1f, 0f, 0f, 1f, 0f, 0f, 1f
        };
        // Six u,v pairs, one per vertex: the top edge gets v=1 and the bottom edge v=0.
        float[] texCoords = new float[]{
                0f, 1f, 1f, 0f, 1f, 1f, 0f, 1f, 0f, 0f, 1f, 0f
        };
        Mesh mesh = new Mesh(vertices, normals, texCoords);
        entryList.items.add(mesh);
        // The same object goes into model.textureSets and the mesh, so Model.release reaches the
        // mesh's texture.
        TextureSet textureSet = new TextureSet("Default");
        model.textureSets.add(textureSet);
        mesh.textureSet = textureSet;
        return model;
    }

    /**
     * Create a model from a pre-loaded Texture.
     */
    public static Model createFromTexture(Texture texture) {
        Model model = createQuad();
        TextureSet textureSet = model.getPart(0).getMesh(0).textureSet;
        if (textureSet.texture != null) {
            textureSet.texture.delete();
        }
        // The caller's texture is now owned by the model, and Model.release will delete it.
        textureSet.texture = texture;
        return model;
    }

    /**
     * Create a model from a Bitmap.
     */
    public static Model createFromBitmap(Bitmap bitmap) {
        Model model = createQuad();
        TextureSet textureSet = model.getPart(0).getMesh(0).textureSet;
        // The texture is created from the bitmap by TextureManager under the name "none".
        Texture tex = TextureManager.getInstance().createTexture("none", bitmap);
        if (textureSet.texture != null) {
            textureSet.texture.delete();
        }
        textureSet.texture = tex;
        return model;
    }

    /**
     * Holder for lazy initialization singleton pattern.
     */
    private static class Holder {
        public static final ModelFactory instance = new ModelFactory();
    }
}
