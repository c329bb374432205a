package app.text.render;

public class TextureRegion {
    public Texture texture;
    public int frameX;
    public int frameY;

    /**
     * frameX and frameY are the grid counts used by TextureQuad.
     */
    public TextureRegion(String str, int i, int i2) {
        this.texture = TextureManager.getInstance().loadTexture(str, 33071);
        this.frameX = i;
        this.frameY = i2;
    }
}
