package app.clock.hands;

/**
 * Accent colorized matrix storage
 */
public interface AccentRgbaHolder {
    /**
     * Store accent colorized matrix
     *
     * @param rgba the RGBA matrix
     */
    void setAccentRgba(float[] rgba);
    /**
     * Get accent colorized matrix
     *
     * @return RGBA colorized matrix
     */
    float[] getAccentRgba();
}
