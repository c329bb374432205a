package app.clock.hands;

/**
 * Colorized matrix storage
 */
public interface ColorizedRgbaHolder {
    /**
     * Store colorized matrix (RGBA)
     *
     * @param matrix the color matrix
     */
    void setMatrix(float[] matrix);
    /**
     * Get colorized matrix (RGBA)
     *
     * @return Stored matrix in RGBA
     */
    float[] getMatrix();
}
