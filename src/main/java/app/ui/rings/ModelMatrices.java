package app.ui.rings;

/**
 * Plain holder of six 4x4 matrices in the 16-float column-major layout used by
 * android.opengl.Matrix; the setters never change these arrays.
 */
public final class ModelMatrices
{
    public float[] projectionMatrix = new float[16];
    public float[] viewMatrix = new float[16];
    public float[] modelMatrix = new float[16];
    public float[] tempMatrix = new float[16];
    public float[] mvpMatrix = new float[16];
    public float[] resultMatrix = new float[16];

    // Accepts the matrix without storing it.
    public final void setProjectionMatrix(float[] matrix)
    {
    }

    // Accepts the matrix without storing it.
    public final void setViewMatrix(float[] matrix)
    {
    }

    // Accepts the matrix without storing it.
    public final void setModelMatrix(float[] matrix)
    {
    }
}
