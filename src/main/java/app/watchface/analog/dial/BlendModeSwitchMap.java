/*
 * Maps each blend-mode constant's ordinal to a small case number: MultiplyBlend to 1, ColorBlend
 * to 2, and every other ordinal to 0. Each assignment has its own try, so a constant missing at
 * run time leaves its slot at 0 and class setup still completes.
 */
package app.watchface.analog.dial;

import app.watchface.StyleElement;

public /* synthetic */ class BlendModeSwitchMap
{
    public static final /* synthetic */ int[] $SwitchMap$app$watchface$StyleElement$BlendMode;
    
    static {
        $SwitchMap$app$watchface$StyleElement$BlendMode = new int[StyleElement.BlendMode.values().length];
        try {
            BlendModeSwitchMap.$SwitchMap$app$watchface$StyleElement$BlendMode[StyleElement.BlendMode.MultiplyBlend.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            BlendModeSwitchMap.$SwitchMap$app$watchface$StyleElement$BlendMode[StyleElement.BlendMode.ColorBlend.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
    }
}
