/*
 * Contract for storing and returning a transform held as a float array.
 */
package app.clock.hands;

public interface TransformHolder {
    float[] getTransform();

    void setTransform(float[] matrix);
}
