/*
 * Gives three BlendMode constants fixed nonzero case numbers, indexed by ordinal; any other
 * ordinal keeps its default 0.
 */
package app.seasonal.face;

import app.watchface.StyleElement;

// Switch indices for the blend modes, indexed by ordinal
public class BlendModeSwitchMap {
    public static final int[] map = new int[StyleElement.BlendMode.values().length];

    static {
        // Each store has its own try, so a constant missing from the enum at run time skips only
        // its own slot.
        try {
            map[StyleElement.BlendMode.MultiplyBlend.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[StyleElement.BlendMode.ColorBlend.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[StyleElement.BlendMode.NormalBlend.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }

}
