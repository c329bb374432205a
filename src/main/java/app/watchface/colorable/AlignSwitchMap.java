/*
 * Holds a lookup table from Paint.Align ordinals to switch case numbers: CENTER is 1, LEFT is 2,
 * and RIGHT stays at the default 0.
 */
package app.watchface.colorable;

import android.graphics.Paint;

// Maps Paint.Align values to switch case indices.
public final class AlignSwitchMap {
    public static final int[] $SwitchMap$android$graphics$Paint$Align = new int[Paint.Align.values().length];

    static {
        $SwitchMap$android$graphics$Paint$Align[Paint.Align.CENTER.ordinal()] = 1;
        $SwitchMap$android$graphics$Paint$Align[Paint.Align.LEFT.ordinal()] = 2;
    }
}
