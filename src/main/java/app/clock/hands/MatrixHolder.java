/*
 * Get and set access to a float array matrix held by an implementer.
 */
package app.clock.hands;

public interface MatrixHolder {
    float[] getMatrix();

    void setMatrix(float[] matrix);
}
