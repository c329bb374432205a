/*
 * Abstract base for the dial renderers: the constructor sets every matrix to identity, places a
 * camera at z=4 looking at the origin with y up, sets a frustum from near 2 to far 7, and caches
 * projection times view. Subclasses multiply viewProjectionMatrix by their own model matrices into
 * mvpMatrix before each draw call, and the breed field chooses the asset name prefix through
 * getBreedName.
 */
package app.dial.dog;

import android.opengl.Matrix;

public abstract class BaseRenderer {
    public final float[] projectionMatrix;
    public final float[] viewMatrix;
    public final float[] viewProjectionMatrix;
    public float[] tailMatrix;
    public float[] modelMatrix;
    public float[] mvpMatrix;
    public float[] spareMatrix;
    public float[] overlayMatrix;
    public float[] baseScaleMatrix;
    public int breed;

    public abstract void draw(long elapsed, boolean ambient);

    public abstract void release();

    public abstract void reset();

    public abstract void update(long elapsed, boolean ambient);

    public abstract void switchBreed(int breed);

    public BaseRenderer(int breed) {
        this.projectionMatrix = new float[16];
        this.viewMatrix = new float[16];
        this.viewProjectionMatrix = new float[16];
        this.tailMatrix = new float[16];
        this.modelMatrix = new float[16];
        this.mvpMatrix = new float[16];
        this.spareMatrix = new float[16];
        this.overlayMatrix = new float[16];
        this.baseScaleMatrix = new float[16];

        Matrix.setIdentityM(this.projectionMatrix, 0);
        Matrix.setIdentityM(this.viewMatrix, 0);
        Matrix.setIdentityM(this.viewProjectionMatrix, 0);
        Matrix.setIdentityM(this.tailMatrix, 0);
        Matrix.setIdentityM(this.modelMatrix, 0);
        Matrix.setIdentityM(this.mvpMatrix, 0);
        Matrix.setIdentityM(this.spareMatrix, 0);
        Matrix.setIdentityM(this.overlayMatrix, 0);
        Matrix.setIdentityM(this.baseScaleMatrix, 0);
        // A factor of 4 fills the view, because at z=0 (4 units from the eye) the frustum's
        // half-width 1 at near 2 grows to 2, so the visible square spans -2..2 on each axis.
        Matrix.scaleM(this.baseScaleMatrix, 0, 4.0f, 4.0f, 4.0f);
        Matrix.setLookAtM(this.viewMatrix, 0, 0.0f, 0.0f, 4.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        Matrix.frustumM(this.projectionMatrix, 0, -1.0f, 1.0f, -1.0f, 1.0f, 2.0f, 7.0f);
        // This must follow the two lines above, since it multiplies whatever they hold, in the
        // order projection times view.
        Matrix.multiplyMM(this.viewProjectionMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
        this.breed = 0;
        this.breed = breed;

    }

    /**
     * 0 gives "ewok" and every other value, negatives included, gives "bulldog"; subclasses build
     * asset paths such as "fs_dog_dial/<name>_pant_spritesheet.png" from it.
     */
    public String getBreedName() {
        return this.breed == 0 ? "ewok" : "bulldog";
    }
}
