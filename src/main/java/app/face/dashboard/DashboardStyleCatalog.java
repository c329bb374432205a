/*
 * Holds the dashboard face's color choices as static StyleElement values built once. A catalog
 * groups them into text and accent lists, which it appends under text_colorable and
 * accent_colorable in the inherited styleElements map. DashboardConfig builds a catalog per load
 * to look up ids, and reaches fixed elements through the static provider. Because the elements are
 * shared statics, a color set on one of them, as DashboardConfig does on colorizedAccent, is seen
 * by every holder.
 */
package app.face.dashboard;

import app.watchface.util.Strings;
import app.watchface.StyleElement;
import app.clock.hands.ColorableStyles;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DashboardStyleCatalog extends ColorableStyles {
    /**
     * The white entry here is whiteTransparent. Both white elements carry the id "white", so an id
     * lookup and getWhiteElement can return different objects.
     */
    public final ArrayList<StyleElement> textColorables = CollectionsKt.arrayListOf(
            new StyleElement[]{whiteTransparent, blackText, colorizedText});
    /**
     * multiColorElement comes first, and DashboardConfig also uses it as the default when no
     * accent is saved.
     */
    public final ArrayList<StyleElement> accentColorables = CollectionsKt.arrayListOf(
            new StyleElement[]{multiColorElement, whiteTransparent, blackText, colorizedAccent});

    /**
     * Gives access to the static elements without building a catalog.
     */
    public static final DashboardStyleCatalog.StyleElementProvider provider = new DashboardStyleCatalog.StyleElementProvider(null);

    public static final StyleElement multiColorElement;
    public static final StyleElement whiteTransparent;
    public static final StyleElement whiteText;
    public static final StyleElement blackText;
    public static final StyleElement colorizedText;
    public static final StyleElement colorizedAccent;
    public static final StyleElement orangeElement;
    public static final StyleElement redElement;
    public static final StyleElement cyanElement;

    public DashboardStyleCatalog() {
        // The list is created only when the key is absent. This catalog's choices are then
        // appended to whatever list is already stored there.
        if (!styleElements.containsKey("text_colorable")) {
            Strings.putNewListForKey(styleElements, "text_colorable");
        }
        styleElements.get("text_colorable").addAll(textColorables);

        if (!styleElements.containsKey("accent_colorable")) {
            Strings.putNewListForKey(styleElements, "accent_colorable");
        }
        styleElements.get("accent_colorable").addAll(accentColorables);
    }

    static {
        // Colors are RGBA floats from 0 to 1, written as channel/255, so 246/255 is about 0.965.
        // Index 0 is the main color and index 1, where set, is a second color.
        StyleElement element = new StyleElement("white");
        element.setColorRgba(0, new float[]{1.0F, 1.0F, 1.0F, 1.0F});
        Intrinsics.checkExpressionValueIsNotNull(element, "StyleElement(FSKey.WHITE\u2026f / 255, 255f / 255, 1f))");
        whiteText = element;
        // Uses the id accent_color and three full-alpha colors, each equal to the main color of
        // the orange, red and cyan elements built below.
        element = new StyleElement("accent_color");
        element.imagePath = "common/thumbnails/multi.png";
        element.setColorRgba(0, new float[]{246.0F / 255.0F, 187.0F / 255.0F, 45.0F / 255.0F, 1.0F});
        element.setColorRgba(1, new float[]{230.0F / 255.0F, 67.0F / 255.0F, 57.0F / 255.0F, 1.0F});
        element.setColorRgba(2, new float[]{0.0F, 165.0F / 255.0F, 155.0F / 255.0F, 1.0F});
        Intrinsics.checkExpressionValueIsNotNull(element, "StyleElement(FSKey.OPTIO\u2026/ 255f, 155f / 255f, 1f))");
        multiColorElement = element;
        // Same id as whiteText, but adds a second color of white at 0.4 alpha.
        element = new StyleElement("white");
        element.setColorRgba(0, new float[]{1.0F, 1.0F, 1.0F, 1.0F});
        element.setColorRgba(1, new float[]{1.0F, 1.0F, 1.0F, 0.4F});
        Intrinsics.checkExpressionValueIsNotNull(element, "StyleElement(FSKey.WHITE\u2026/ 255, 255f / 255, 0.4f))");
        whiteTransparent = element;
        element = new StyleElement("black");
        element.setColorRgba(0, new float[]{0.0F, 0.0F, 0.0F, 1.0F});
        Intrinsics.checkExpressionValueIsNotNull(element, "StyleElement(FSKey.BLACK\u2026 0f / 255, 0f / 255, 1f))");
        blackText = element;
        // The colorized elements get no colors here, only a color-wheel thumbnail. colorizedAccent
        // receives its colors in DashboardConfig.onLoad.
        element = new StyleElement("colorized");
        element.imagePath = "common/thumbnails/color_wheel.png";
        Intrinsics.checkExpressionValueIsNotNull(element, "StyleElement(FSKey.COLOR\u2026_DIR + \"color_wheel.png\")");
        colorizedText = element;
        // This is a separate object from colorizedText, so accent colors written into it leave the
        // text element unchanged.
        element = new StyleElement("colorized");
        element.imagePath = "common/thumbnails/color_wheel.png";
        Intrinsics.checkExpressionValueIsNotNull(element, "StyleElement(FSKey.COLOR\u2026_DIR + \"color_wheel.png\")");
        colorizedAccent = element;
        // Orange, red and cyan each pair a full color with the same RGB at 0.4 alpha.
        element = new StyleElement("orange");
        element.setColorRgba(0, new float[]{246.0F / 255.0F, 187.0F / 255.0F, 45.0F / 255.0F, 1.0F});
        element.setColorRgba(1, new float[]{246.0F / 255.0F, 187.0F / 255.0F, 45.0F / 255.0F, 0.4F});
        Intrinsics.checkExpressionValueIsNotNull(element, "StyleElement(FSKey.ORANG\u2026 255f, 45f / 255f, 0.4f))");
        orangeElement = element;
        element = new StyleElement("red");
        element.setColorRgba(0, new float[]{230.0F / 255.0F, 67.0F / 255.0F, 57.0F / 255.0F, 1.0F});
        element.setColorRgba(1, new float[]{230.0F / 255.0F, 67.0F / 255.0F, 57.0F / 255.0F, 0.4F});
        Intrinsics.checkExpressionValueIsNotNull(element, "StyleElement(FSKey.RED)\n\u2026 255f, 57f / 255f, 0.4f))");
        redElement = element;
        element = new StyleElement("cyan");
        element.setColorRgba(0, new float[]{0.0F, 165.0F / 255.0F, 155.0F / 255.0F, 1.0F});
        element.setColorRgba(1, new float[]{0.0F, 165.0F / 255.0F, 155.0F / 255.0F, 0.4F});
        Intrinsics.checkExpressionValueIsNotNull(element, "StyleElement(FSKey.CYAN)\u2026255f, 155f / 255f, 0.4f))");
        cyanElement = element;
    }

    /**
     * Each getter returns the same static object on every call.
     */
    public static final class StyleElementProvider {
        public StyleElementProvider(DefaultConstructorMarker marker) {
        }

        public final StyleElement getMultiColorElement() {
            return multiColorElement;
        }

        public final StyleElement getCyanElement() {
            return cyanElement;
        }

        public final StyleElement getOrangeElement() {
            return orangeElement;
        }

        public final StyleElement getColorizedAccentElement() {
            return colorizedAccent;
        }

        public final StyleElement getColorizedElement() {
            return colorizedText;
        }

        public final StyleElement getRedElement() {
            return redElement;
        }

        /**
         * Returns whiteText, which has only the full-alpha color, not the list's whiteTransparent.
         */
        public final StyleElement getWhiteElement() {
            return whiteText;
        }
    }
}
