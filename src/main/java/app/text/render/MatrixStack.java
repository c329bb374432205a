/*
 * Builds the final matrix for drawing one object by chaining android.opengl.Matrix calls on fixed
 * 16-float arrays. The constructor fixes a view-projection for a camera at z=4 looking at the
 * origin through a frustum whose near plane is 2 and far plane is 7. rotate and the translate
 * methods pre-multiply `transform`, so each one acts after the steps before it, while `scale`
 * post-multiplies. getMatrix writes projection-view times transform into the reused `combined`
 * array, and computeMatrix first resets `transform` to the fixed 4x scale.
 */
package app.text.render;

import android.opengl.Matrix;

/**
 * Matrix stack for rendering operations.
 */
public class MatrixStack {
    private static final String TAG = MatrixStack.class.getSimpleName();
    /**
     * Identity scaled by 4 on every axis; computeMatrix uses it as the starting transform.
     */
    public final float[] scaleMatrix = new float[16];
    public float[] viewProjection = new float[16];
    public float[] transform = new float[16];
    public float[] combined = new float[16];
    public float[] rotationTemp = new float[16];
    public float[] translationTemp = new float[16];

    public MatrixStack() {
        Matrix.setIdentityM(scaleMatrix, 0);
        Matrix.setIdentityM(transform, 0);
        Matrix.scaleM(scaleMatrix, 0, 4f, 4f, 4f);
        float[] projectionMatrix = new float[16];
        float[] viewMatrix = new float[16];
        // Objects at z=0 sit 4 units from the eye, inside the 2..7 depth range; the ±1 half-extent
        // at the near plane widens to ±2 units at that distance.
        Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 4f, 0f, 0f, 0f, 0f, 1f, 0f);
        Matrix.frustumM(projectionMatrix, 0, -1f, 1f, -1f, 1f, 2f, 7f);
        Matrix.multiplyMM(viewProjection, 0, projectionMatrix, 0, viewMatrix, 0);
    }

    public MatrixStack rotate(float angleDegrees) {
        Matrix.setIdentityM(rotationTemp, 0);
        Matrix.setRotateM(rotationTemp, 0, angleDegrees, 0f, 0f, 1f);
        // Pre-multiplying applies the rotation about the z axis after whatever transform already
        // holds.
        Matrix.multiplyMM(transform, 0, rotationTemp, 0, transform, 0);
        return this;
    }

    public MatrixStack translate2d(float tx, float ty) {
        Matrix.setIdentityM(translationTemp, 0);
        Matrix.translateM(translationTemp, 0, tx, ty, 0.0f);
        Matrix.multiplyMM(transform, 0, translationTemp, 0, transform, 0);
        return this;
    }

    public MatrixStack scale(float sx, float sy, float sz) {
        // scaleM right-multiplies, so this scale acts on local coordinates before any rotation or
        // translation added earlier.
        Matrix.scaleM(transform, 0, sx, sy, sz);
        return this;
    }

    public float[] getMatrix() {
        // Always returns the same `combined` array, so a caller that keeps it sees the result of
        // the next call.
        Matrix.multiplyMM(combined, 0, viewProjection, 0, transform, 0);
        return combined;
    }

    public MatrixStack scaleUniform(float s) {
        return scale(s, s, s);
    }

    public MatrixStack translate3d(float tx, float ty, float tz) {
        Matrix.setIdentityM(translationTemp, 0);
        Matrix.translateM(translationTemp, 0, tx, ty, tz);
        Matrix.multiplyMM(transform, 0, translationTemp, 0, transform, 0);
        return this;
    }

    public float[] computeMatrix() {
        reset();
        // After reset, transform is the identity, so this leaves transform equal to the 4x scale
        // matrix.
        Matrix.multiplyMM(transform, 0, scaleMatrix, 0, transform, 0);
        return getMatrix();
    }

    public MatrixStack reset() {
        Matrix.setIdentityM(transform, 0);
        Matrix.setIdentityM(combined, 0);
        return this;
    }

    public MatrixStack translateY(float ty) {
        return translate3d(0f, ty, 0f);
    }
}
