/*
 * Converts three 0–255 colour channels into a normalized RGBA array, with alpha fixed at one.
 */
package app.face.scarlette.render;

public final class ColorUtils {
    /**
     * Each channel is divided by 255 and not clamped, so 255 gives 1.0 and 128 gives about 0.502.
     * A value above 255 produces a component above 1.0.
     */
    public static final float[] toNormalizedRgba(float r, float g, float b) {
        return new float[]{
                r / 255f,
                g / 255f,
                b / 255f,
                1f
        };
    }
}
