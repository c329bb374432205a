/*
 * Builds the selectable colors for the watch face as three lists of named StyleElements, dial,
 * hand and date, kept in the inherited styleElements map under "dial_colorable", "hand_colorable"
 * and "date_colorable", plus three static defaults. Each entry may carry an RGBA at index 0, a
 * thumbnail path and an enabled flag whose meaning depends on the list: MachineFaceRenderer reads
 * it as "light dial" for dial entries and "date shown" for date entries. The renderer takes its
 * starting styles from the static elements and looks up saved style names in these lists.
 */
package app.watchface.fs;

import android.content.Context;

import app.clock.hands.ColorableStyles;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import java.util.List;

public class ColorPalette extends ColorableStyles {

    /**
     * Static defaults used by MachineFaceRenderer's constructor: SILVER for hands, BLACK for the
     * dial and BLACK_TEXTURED for the date.
     */
    public static final StyleElement SILVER = new StyleElement("silver");
    public static final StyleElement BLACK = new StyleElement("black");
    /**
     * Shares the name "black" with BLACK and the same RGBA; it differs only by its thumbnail and
     * by enabled being true, which the renderer treats as "date shown".
     */
    public static final StyleElement BLACK_TEXTURED = new StyleElement("black");

    static {
        // RGBA components are floats from 0 to 1 and are stored at index 0.
        SILVER.setColorRgba(0, new float[]{0.57f, 0.74f, 0.75f, 1.0f});
        SILVER.imagePath = "common/thumbnails/slanted_colors/silver.png";

        BLACK.setColorRgba(0, new float[]{.2f, .2f, .2f, 1.0f});
        BLACK.enabled = false;

        BLACK_TEXTURED.setColorRgba(0, new float[]{.2f, .2f, .2f, 1.0f});
        BLACK_TEXTURED.imagePath = "common/thumbnails/slanted_colors/black.png";
        BLACK_TEXTURED.enabled = true;
    }

    /**
     * Each list is created only when its key is absent, then filled by a chain: addToListAndWrap
     * receives the element just configured and returns the element the following lines configure
     * for the next name.
     */
    public ColorPalette(Context context) {
        if (!styleElements.containsKey("dial_colorable")) {
            Strings.putNewListForKey(styleElements, "dial_colorable");
        }
        List dialColors = styleElements.get("dial_colorable");
        StyleElement color = new StyleElement("black");
        color.setColorRgba(0, new float[]{.2f, .2f, .2f, 1.0f});
        // Dial entries with enabled false count as dark: the renderer then picks a dark dial
        // image, white complication text and a white track tint.
        color.enabled = false;
        color = Strings.addToListAndWrap(dialColors, color, "blue");
        color.setColorRgba(0, new float[]{0.0f, 0.16f, 0.33f, 1.0f});
        color.enabled = false;
        color = Strings.addToListAndWrap(dialColors, color, "green");
        color.setColorRgba(0, new float[]{0.11f, 0.34f, 0.19f, 1.0f});
        color.enabled = false;
        color = Strings.addToListAndWrap(dialColors, color, "red");
        color.setColorRgba(0, new float[]{.47f, 0.14f, 0.18f, 1.0f});
        color.enabled = false;
        color = Strings.addToListAndWrap(dialColors, color, "teal");
        color.setColorRgba(0, new float[]{0.04f, 0.36f, 0.4f, 1.0f});
        color.enabled = false;
        color = Strings.addToListAndWrap(dialColors, color, "brown");
        color.setColorRgba(0, new float[]{0.24f, 0.14f, 0.08f, 1.0f});
        color.enabled = false;
        color = Strings.addToListAndWrap(dialColors, color, "parchment");
        color.setColorRgba(0, new float[]{0.95f, 0.93f, 0.87f, 1.0f});
        // From parchment on, dial entries are light (enabled true), which switches the renderer to
        // a light dial image, black complication text and a dark track tint.
        color.enabled = true;
        color = Strings.addToListAndWrap(dialColors, color, "trench");
        color.setColorRgba(0, new float[]{0.92f, 0.85f, 0.73f, 1.0f});
        color.enabled = true;
        color = Strings.addToListAndWrap(dialColors, color, "taupe");
        color.setColorRgba(0, new float[]{0.69f, 0.62f, 0.56f, 1.0f});
        color.enabled = true;
        color = Strings.addToListAndWrap(dialColors, color, "yellow");
        color.setColorRgba(0, new float[]{.93f, .66f, 0.0f, 1.0f});
        color.enabled = true;
        color = Strings.addToListAndWrap(dialColors, color, "orange");
        color.setColorRgba(0, new float[]{.91f, .51f, 0.11f, 1.0f});
        color.enabled = true;
        color = Strings.addToListAndWrap(dialColors, color, "pink");
        color.setColorRgba(0, new float[]{0.8f, 0.15f, 0.69f, 1.0f});
        color.enabled = true;
        // No wrap call follows pink, so this plain add appends the last configured dial element.
        dialColors.add(color);
        if (!this.styleElements.containsKey("hand_colorable")) {
            Strings.putNewListForKey(this.styleElements, "hand_colorable");
        }
        List handColors = this.styleElements.get("hand_colorable");
        // Hand entries set a thumbnail but not enabled; the renderer picks hand assets by style id
        // and decides complication 1's text color from this RGBA.
        color = new StyleElement("silver");
        color.setColorRgba(0, new float[]{0.57f, 0.74f, 0.75f, 1.0f});
        color.imagePath = "common/thumbnails/slanted_colors/silver.png";
        color = Strings.addToListAndWrap(handColors, color, "yellow_gold");
        color.setColorRgba(0, new float[] {0.91f, 0.85f, 0.75f, 1f});
        color.imagePath = "common/thumbnails/slanted_colors/gold.png";
        color = Strings.addToListAndWrap(handColors, color, "rose_gold");
        color.setColorRgba(0, new float[]{0.7764706f, 0.59607846f, 0.5019608f, 1f});
        color.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        color = Strings.addToListAndWrap(handColors, color, "black");
        color.setColorRgba(0, new float[]{0.2f, 0.2f, 0.2f, 1.0f});
        color.imagePath = "common/thumbnails/slanted_colors/black.png";
        // Appends black, the last hand element, which no wrap call has received.
        handColors.add(color);
        if (!this.styleElements.containsKey("date_colorable")) {
            Strings.putNewListForKey(this.styleElements, "date_colorable");
        }
        List dateColors = this.styleElements.get("date_colorable");
        // Date entries carry no RGBA: the renderer uses only the id ("white" picks the white date
        // disc) and enabled ("off" is false, which hides the date window and picks a dial image
        // without a date cutout).
        color = new StyleElement("black");
        color.imagePath = "common/thumbnails/slanted_colors/black.png";
        color.enabled = true;
        color = Strings.addToListAndWrap(dateColors, color, "white");
        color.imagePath = "common/thumbnails/slanted_colors/silver.png";
        color.enabled = true;
        color = Strings.addToListAndWrap(dateColors, color, "off");
        color.imagePath = "common/thumbnails/wear_off.png";
        color.enabled = false;
        dateColors.add(color);
    }
}
