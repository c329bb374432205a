/*
 * Holds the size of one frame of a texture split into a grid, as corner positions around the
 * origin, plus position, scale, rotation and 2D rotation helpers.
 */
package app.text.render;

public class TextureQuad {
    public float positionX;
    public float positionY;
    public float scale = 1.0f;
    public float rotation = 0.0f;
    public float[] vertices = new float[12];
    public float[] texCoords = new float[12];
    public int columns;
    public int rows;
    // corner coordinates of one frame, centred on the origin
    public float topLeftX;
    public float topLeftY;
    public float bottomLeftX;
    public float bottomLeftY;
    public float bottomRightX;
    public float bottomRightY;
    public float topRightX;
    public float topRightY;

    public TextureQuad(TextureRegion textureRegion, float f2) {
        int i = textureRegion.texture.width;
        int i2 = textureRegion.texture.height;
        this.columns = textureRegion.frameX;
        this.rows = textureRegion.frameY;
        // Each frame is the texture size divided by a frame count, in integer division, times f2;
        // example: 512 by 256 with frameX 2, frameY 4 and f2 1 gives 512/4 = 128 wide and 256/2 =
        // 128 high.
        float frameWidth = (i / this.rows) * f2;
        float frameHeight = (i2 / this.columns) * f2;
        this.topLeftX = -frameWidth / 2.0f;
        this.topLeftY = frameHeight / 2.0f;
        this.bottomLeftX = this.topLeftX;
        this.bottomLeftY = -frameHeight / 2.0f;
        this.bottomRightX = frameWidth / 2.0f;
        this.bottomRightY = this.bottomLeftY;
        this.topRightX = this.bottomRightX;
        this.topRightY = this.topLeftY;
    }

    public static int getIndexCount() {
        return 8;
    }

    /**
     * With f4 as the cosine and f5 as the sine of an angle, rotateX and rotateY give the point
     * rotated about the origin; example: (1, 0) with cosine 0 and sine 1 becomes (0, 1).
     */
    public final float rotateX(float f2, float f3, float f4, float f5) {
        return (f2 * f4) - (f3 * f5);
    }

    public final float rotateY(float f2, float f3, float f4, float f5) {
        return (f2 * f5) + (f3 * f4);
    }
}
