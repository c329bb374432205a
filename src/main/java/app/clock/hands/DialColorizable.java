package app.clock.hands;

/**
 * Read and write access to a face's colorized dial RGBA.
 */
public interface DialColorizable {
    /**
     * The matrix parameter holds dial RGBA; its length is not fixed here.
     */
    void setDialColorizedRgba(float[] matrix);
    float[] getDialColorizedRgba();
}
