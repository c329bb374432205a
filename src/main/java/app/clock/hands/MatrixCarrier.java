/*
 * Contract for storing and returning an array of matrix values.
 */
package app.clock.hands;

public interface MatrixCarrier {
    float[] getMatrixValues();
    void setMatrixValues(float[] matrix);
}
