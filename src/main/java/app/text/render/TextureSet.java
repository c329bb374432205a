package app.text.render;

/**
 * Holds up to four textures for a mesh.
 */
public class TextureSet {
    /**
     * Primary texture for this mesh.
     */
    public Texture texture = null;
    /**
     * Secondary texture.
     */
    public Texture secondaryTexture = null;
    /**
     * Tertiary texture.
     */
    public Texture tertiaryTexture = null;
    /**
     * Quaternary texture.
     */
    public Texture quaternaryTexture = null;

    public TextureSet() {
    }

    public TextureSet(String filename) {
    }

    /**
     * The old primary texture is deleted when replaced, so a texture must not be shared between
     * sets.
     */
    public void setPrimaryTexture(Texture newTexture) {
        if (texture != null) {
            texture.delete();
        }
        texture = newTexture;
    }

}
