/*
 * Groups a model's mesh parts and the texture sets its meshes use, along with offset, depth,
 * rotation and scale values stored for other code to read. release deletes each non-null texture
 * in every listed set, nulls the slot and empties the list. The parts list is left in place, so
 * meshes keep their TextureSet objects, whose texture fields are now null.
 */
package app.text.render;

import java.util.ArrayList;

/**
 * 3D model composed of mesh parts and texture sets.
 */
public class Model {

    private static final String TAG = Model.class.getSimpleName();

    /**
     * getPart indexes this list, and ModelFactory adds one part named "Default".
     */
    public ArrayList<EntryList> parts = new ArrayList<>();
    public ArrayList<TextureSet> textureSets = new ArrayList<>();

    public float offsetX = 0f;
    public float offsetY = 0f;

    public float depth = 0f;

    public float rotationX = 0f;
    public float rotationY = 0f;
    public float rotationZ = 0f;

    /**
     * A scale of 1 on each axis means the model is not scaled.
     */
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float scaleZ = 1f;

    public Model() {
    }

    /**
     * Accepts null, so a sprite whose model was never built can call it.
     */
    public static void releaseModel(Model model) {
        if (model != null) {
            model.release();
        }
    }

    /**
     * Release all Texture GPU resources in this model.
     */
    public void release() {
        // Each texture is deleted once and its slot nulled; the clear that follows makes a repeat
        // call loop over nothing.
        for (TextureSet ts : textureSets) {
            if (ts == null) continue;
            if (ts.texture != null) {
                ts.texture.delete();
                ts.texture = null;
            }
            if (ts.secondaryTexture != null) {
                ts.secondaryTexture.delete();
                ts.secondaryTexture = null;
            }
            if (ts.tertiaryTexture != null) {
                ts.tertiaryTexture.delete();
                ts.tertiaryTexture = null;
            }
            if (ts.quaternaryTexture != null) {
                ts.quaternaryTexture.delete();
                ts.quaternaryTexture = null;
            }
        }
        textureSets.clear();
    }

    public EntryList getPart(int index) {
        // An index outside `parts` throws IndexOutOfBoundsException.
        return parts.get(index);
    }

    public void setDepth(float d) {
        depth = d;
    }

    public float getDepth() {
        return depth;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleZ() {
        return scaleZ;
    }
}
