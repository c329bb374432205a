package app.clock.hands;

/**
 * Read and write access to a face's colorized accent RGBA.
 */
public interface AccentColorizable {
    /**
     * RGBA as a float array; this interface fixes neither length nor copying.
     */
    void setAccentColorizedRgba(float[] rgba);
    float[] getAccentColorizedRgba();
}
