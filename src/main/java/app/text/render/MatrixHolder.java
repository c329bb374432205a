package app.text.render;

import android.opengl.Matrix;

/**
 * Shared scratch matrices for drawing, in the 16-float column-major layout of
 * android.opengl.Matrix. The camera sits at z = 4 looking at the origin with a frustum of near 2
 * and far 7, so the plane z = 0 shows x and y from -2 to 2. projectionMatrix, viewProjection,
 * viewProjectionMatrix and base all hold that view-projection; viewMatrix holds the 4x scale that makes a
 * unit quad cover the whole view. The other arrays are scratch space that callers fill before use.
 */
public class MatrixHolder {
    public final float[] projectionMatrix = new float[16];
    public final float[] viewProjection = new float[16];
    public final float[] viewProjectionMatrix = new float[16];
    public final float[] viewMatrix = new float[16];
    public final float[] base = new float[16];

    public final float[] modelMatrix = new float[16];
    public final float[] mvpMatrix = new float[16];
    public final float[] rotationMatrix = new float[16];
    public final float[] translationMatrix = new float[16];
    public final float[] modelMatrixTemp = new float[16];
    public final float[] mvpTemp = new float[16];
    public final float[] matrix = new float[16];
    public final float[] model = new float[16];
    public final float[] mvp = new float[16];
    public final float[] rotation = new float[16];
    public final float[] result = new float[16];

    public MatrixHolder() {
        float[] lookAt = new float[16];
        float[] frustum = new float[16];
        Matrix.setLookAtM(lookAt, 0, 0f, 0f, 4f, 0f, 0f, 0f, 0f, 1f, 0f);
        // A half-width of 1 at near 2 widens to 2 at distance 4, so the plane z = 0 shows -2..2.
        Matrix.frustumM(frustum, 0, -1f, 1f, -1f, 1f, 2f, 7f);
        // Projection times lookAt, so the view transform applies first.
        Matrix.multiplyMM(projectionMatrix, 0, frustum, 0, lookAt, 0);
        // These are copies; changing one of them leaves the others as they are.
        System.arraycopy(projectionMatrix, 0, viewProjection, 0, 16);
        System.arraycopy(projectionMatrix, 0, viewProjectionMatrix, 0, 16);
        System.arraycopy(projectionMatrix, 0, base, 0, 16);

        Matrix.setIdentityM(viewMatrix, 0);
        // z is scaled as well.
        Matrix.scaleM(viewMatrix, 0, 4f, 4f, 4f);

        // Only these two start as identity; the other scratch arrays start as all zeros.
        Matrix.setIdentityM(modelMatrix, 0);
        Matrix.setIdentityM(mvpMatrix, 0);
    }
}
