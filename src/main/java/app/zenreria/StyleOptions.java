/*
 * Defines the zenreria text and accent colour choices as static StyleElements that are built once
 * in the static block. Each instance groups them into textColorables and accentColorables and
 * appends those lists to the "text_colorable" and "accent_colorable" entries of the inherited
 * styleElements map. StyleElementProvider reads some of the statics back out for callers such as
 * the config loader.
 */
package app.zenreria;

import app.clock.hands.ColorableStyles;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class StyleOptions extends ColorableStyles {
    public static final StyleElement whiteElement;
    public static final StyleElement accentElement;
    public static final StyleElement cyanElement;
    public static final StyleElement translucentWhiteElement;
    public static final StyleElement blackElement;
    public static final StyleElement colorizedElement;
    public static final StyleElement colorizedPreviewElement;
    public static final StyleElementProvider companion = new StyleElementProvider(null);
    /**
     * The text choices, in list order, are translucent white, black and colorized; the opaque
     * whiteElement is not among them.
     */
    public final ArrayList<StyleElement> textColorables = kotlin.collections.CollectionsKt.arrayListOf(translucentWhiteElement, blackElement, colorizedElement);
    /**
     * The accent list uses colorizedPreviewElement, which is a separate instance from the
     * colorized element in the text list, though both carry the id "colorized" and the same
     * thumbnail.
     */
    public final ArrayList<StyleElement> accentColorables = kotlin.collections.CollectionsKt.arrayListOf(accentElement, translucentWhiteElement, blackElement, colorizedPreviewElement);

    public StyleOptions() {
        // The key's list is created only when absent, and each constructor call appends the full
        // text and accent lists to whatever is already stored.
        if (!styleElements.containsKey("text_colorable")) {
            Strings.putNewListForKey(styleElements, "text_colorable");
        }
        styleElements.get("text_colorable").addAll(textColorables);
        if (!styleElements.containsKey("accent_colorable")) {
            Strings.putNewListForKey(styleElements, "accent_colorable");
        }
        styleElements.get("accent_colorable").addAll(accentColorables);
    }

    public static final class StyleElementProvider {
        public final StyleElement getAccentElement() {
            return StyleOptions.accentElement;
        }

        public final StyleElement getCyanElement() {
            return StyleOptions.cyanElement;
        }

        public final StyleElement getColorizedPreviewElement() {
            return StyleOptions.colorizedPreviewElement;
        }

        public final StyleElement getColorizedElement() {
            return StyleOptions.colorizedElement;
        }

        public final StyleElement getWhiteElement() {
            return StyleOptions.whiteElement;
        }

        public StyleElementProvider(DefaultConstructorMarker marker) {
        }
    }


    static {
        // Class initialization finishes this block before any constructor runs, so the instance
        // list fields above never see these statics unset.
        StyleElement styleDataType = new StyleElement("white");
        styleDataType.setColorRgba(0, new float[]{255.0f / 255, 255.0f / 255, 255.0f / 255, 1.0f});
        Intrinsics.checkExpressionValueIsNotNull(styleDataType, "StyleElement(FSKey.WHITE\u2026f / 255, 255f / 255, 1f))");
        whiteElement = styleDataType;
        StyleElement styleDataType2 = new StyleElement("accent_color");
        styleDataType2.imagePath = "common/thumbnails/multi.png";
        // accent_color holds four colour slots; slot 0 is (181, 13, 63)/255, or about (0.710,
        // 0.051, 0.247).
        styleDataType2.setColorRgba(0, new float[]{181.0f / 255, 13.0f / 255, 63.0f / 255, 1.0f});
        // The cast binds before the division, so (float) 145 / 255 is float division, about 0.569,
        // and not integer division to 0.
        styleDataType2.setColorRgba(1, new float[]{29.0f / 255, (float) 145 / 255, (float) 94 / 255, 1.0f});
        styleDataType2.setColorRgba(2, new float[]{222.0f / 255, 135.0f / 255, 38.0f / 255, 1.0f});
        styleDataType2.setColorRgba(3, new float[]{32.0f / 255, (float) 126 / 255, (float) 193 / 255, 1.0f});
        Intrinsics.checkExpressionValueIsNotNull(styleDataType2, "StyleElement(FSKey.OPTIO\u2026f / 255, 193f / 255, 1f))");
        accentElement = styleDataType2;
        StyleElement styleDataType3 = new StyleElement("cyan");
        styleDataType3.setColorRgba(0, new float[]{57.0f / 255, (float) 188 / 255, (float) 170 / 255, 1.0f});
        Intrinsics.checkExpressionValueIsNotNull(styleDataType3, "StyleElement(FSKey.CYAN)\u2026/ 255f, 170f / 255f, 1f))");
        cyanElement = styleDataType3;
        // translucentWhiteElement shares the id "white" with whiteElement but adds a second slot
        // at alpha 0.4.
        StyleElement styleDataType4 = new StyleElement("white");
        styleDataType4.setColorRgba(0, new float[]{255.0f / 255, 255.0f / 255, 255.0f / 255, 1.0f});
        styleDataType4.setColorRgba(1, new float[]{255.0f / 255, 255.0f / 255, 255.0f / 255, 0.4f});
        Intrinsics.checkExpressionValueIsNotNull(styleDataType4, "StyleElement(FSKey.WHITE\u2026/ 255, 255f / 255, 0.4f))");
        translucentWhiteElement = styleDataType4;
        StyleElement styleDataType5 = new StyleElement("black");
        styleDataType5.setColorRgba(0, new float[]{0.0f / 255, 0.0f / 255, 0.0f / 255, 1.0f});
        Intrinsics.checkExpressionValueIsNotNull(styleDataType5, "StyleElement(FSKey.BLACK\u2026 0f / 255, 0f / 255, 1f))");
        blackElement = styleDataType5;
        // The colorized element sets no colour slots, only the colour-wheel thumbnail.
        StyleElement styleDataType6 = new StyleElement("colorized");
        styleDataType6.imagePath = "common/thumbnails/color_wheel.png";
        Intrinsics.checkExpressionValueIsNotNull(styleDataType6, "StyleElement(FSKey.COLOR\u2026_DIR + \"color_wheel.png\")");
        colorizedElement = styleDataType6;
        StyleElement styleDataType7 = new StyleElement("colorized");
        styleDataType7.imagePath = "common/thumbnails/color_wheel.png";
        Intrinsics.checkExpressionValueIsNotNull(styleDataType7, "StyleElement(FSKey.COLOR\u2026_DIR + \"color_wheel.png\")");
        colorizedPreviewElement = styleDataType7;
    }
}
