package app.clock.hands;

/**
 * Dial colorized matrix storage
 */
public interface DialRgbaHolder {
    /**
     * Store colorized dial matrix (RGBA)
     *
     * @param matrix the color matrix
     */
    void setDialRgba(float[] matrix);

    /**
     * Get colorized dial matrix (RGBA)
     *
     * @return Stored matrix in RGBA
     */
    float[] getDialRgba();
}
