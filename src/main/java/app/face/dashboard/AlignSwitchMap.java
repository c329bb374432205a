/*
 * Table indexed by Paint.Align ordinal that gives 1 for CENTER, 2 for LEFT and 0 for any other
 * alignment.
 */
package app.face.dashboard;

import android.graphics.Paint;

public final class AlignSwitchMap {
    public static final int[] $SwitchMap$android$graphics$Paint$Align = new int[Paint.Align.values().length];

    static {
        $SwitchMap$android$graphics$Paint$Align[Paint.Align.CENTER.ordinal()] = 1;
        $SwitchMap$android$graphics$Paint$Align[Paint.Align.LEFT.ordinal()] = 2;
    }
}
