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
    public float[] vpMatrix = new float[16];
    public float[] mvMatrix = new float[16];
    public float[] rotMatrix = new float[16];
    public float[] translateMatrix = new float[16];
    public float[] initModelMatrix = new float[16];

    // Stores the caller's array itself (no copy).
    public final void setProjectionMatrix(float[] matrix)
    {
        projectionMatrix = matrix;
    }

    // Stores the caller's array itself (no copy).
    public final void setViewMatrix(float[] matrix)
    {
        viewMatrix = matrix;
    }

    // Stores the caller's array itself (no copy).
    public final void setModelMatrix(float[] matrix)
    {
        modelMatrix = matrix;
    }

    public final void setMvMatrix(float[] matrix)
    {
        mvMatrix = matrix;
    }
}
