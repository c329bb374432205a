/*
 * Loads a clamped texture from an asset path and keeps the frame counts that TextureQuad uses to
 * cut it into a grid.
 */
package app.text.render;

import android.opengl.GLES20;

public class TextureRegion {
    public Texture texture;
    public int frameX;
    public int frameY;

    public TextureRegion(String str, int i, int i2) {
        this.texture = TextureManager.getInstance().loadTexture(str, GLES20.GL_CLAMP_TO_EDGE);
        this.frameX = i;
        this.frameY = i2;
    }
}
