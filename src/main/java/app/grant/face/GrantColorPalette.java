/*
 * Builds the Grant face's style choices into four named lists: twelve dial colors, five index
 * colors, two index styles and three date options. Each entry is either a solid color given as
 * RGBA with full alpha or a thumbnail image by path. Nothing is cleared: the constructor creates a
 * list only when its key is missing and then appends, so entries already present stay ahead of
 * these. The static elements are standalone copies that match entries in these lists.
 */
package app.grant.face;

import android.content.Context;

import app.watchface.StyleElement;
import app.clock.hands.ColorableStyles;

import app.watchface.util.Strings;

import java.util.List;

// Color palettes: dial color, index color, index style and date color.
public class GrantColorPalette extends ColorableStyles {

    /**
     * Same id and RGBA as the "parchment" dial entry.
     */
    public final static StyleElement parchmentColor;
    static{
        final StyleElement item = new StyleElement("parchment");
        item.setColorRgba(0, new float[]{0.95686275f, 0.93333334f, 0.88235295f, 1f});
        parchmentColor = item;
    }

    /**
     * whiteColor and plainWhiteColor are equal in id and RGBA, and both match the "white" index
     * color and date entries.
     */
    public final static StyleElement whiteColor;
    static {
        final StyleElement item = new StyleElement("white");
        item.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        whiteColor = item;
    }

    /**
     * Matches the "roman" index style entry, thumbnail path included.
     */
    public final static StyleElement romanStyle;
    static{
        final StyleElement item = new StyleElement("roman");
        item.imagePath = "fs_grant/thumbnails/roman.png";
        romanStyle = item;
    }

    public final static StyleElement plainWhiteColor;
    static{
        StyleElement item = new StyleElement("white");
        item.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        plainWhiteColor = item;
    }

    public GrantColorPalette(Context context) {
        super();

        // Dial
        if (!styleElements.containsKey("dial_colorable")) {
            // Creates the list only when the key is absent; an existing list keeps its items and
            // receives these after them.
            Strings.putNewListForKey(styleElements, "dial_colorable");
        }

        List<StyleElement> styles = styleElements.get("dial_colorable");

        StyleElement item = new StyleElement("black");
        item.setColorRgba(0, new float[]{0.13725491f,0.13725491f,0.13725491f, 1f});
        styles.add(item);

        item = new StyleElement("blue");
        item.setColorRgba(0, new float[]{0f,0.15294118f,0.34117648f, 1f});
        styles.add(item);

        item = new StyleElement("green");
        item.setColorRgba(0, new float[]{0.105882354f,0.3372549f,0.1882353f, 1f});
        styles.add(item);

        item = new StyleElement("red");
        item.setColorRgba(0, new float[]{0.47843137f,0.12941177f,0.1764706f, 1f});
        styles.add(item);

        item = new StyleElement("teal");
        item.setColorRgba(0, new float[]{0.050980393f,0.36078432f,0.40392157f, 1f});
        styles.add(item);

        item = new StyleElement("brown");
        item.setColorRgba(0, new float[]{0.23137255f,0.14117648f,0.08627451f, 1f});
        styles.add(item);

        item = new StyleElement("parchment");
        item.setColorRgba(0, new float[]{0.95686275f, 0.93333334f, 0.88235295f, 1f});
        styles.add(item);

        // "trench" has the same RGBA as skin tone "1" in the Fred palette.
        item = new StyleElement("trench");
        item.setColorRgba(0, new float[]{0.94509804f,0.85490197f,0.69411767f, 1f});  // f1dab1
        styles.add(item);

        item = new StyleElement("taupe");
        item.setColorRgba(0, new float[]{0.68235296f,0.61960787f,0.5529412f, 1f}); // ae9e8d
        styles.add(item);

        item = new StyleElement("yellow");
        item.setColorRgba(0, new float[]{0.93333334f,0.6627451f,0.023529412f, 1f}); // eea906
        styles.add(item);

        item = new StyleElement("orange");
        item.setColorRgba(0, new float[]{0.9137255f,0.5137255f,0.11372549f, 1f}); // e9831d
        styles.add(item);

        item = new StyleElement("pink");
        item.setColorRgba(0, new float[]{0.9529412f,0.46666667f,0.77254903f, 1f});  // f377c5
        styles.add(item);

        // Index color

        if (!styleElements.containsKey("index_colorable")) {
            Strings.putNewListForKey(styleElements, "index_colorable");
        }

        styles = styleElements.get("index_colorable");

        // White is the only index color given as RGBA; the other four carry just thumbnail paths
        // and no color.
        item = new StyleElement("white");
        item.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        styles.add(item);
        item = new StyleElement("black");
        item.imagePath = "common/thumbnails/slanted_colors/black.png";
        styles.add(item);
        item = new StyleElement("silver");
        item.imagePath = "common/thumbnails/slanted_colors/silver.png";
        styles.add(item);
        item = new StyleElement("gold");
        item.imagePath = "common/thumbnails/slanted_colors/gold.png";
        styles.add(item);
        item = new StyleElement("rose_gold");
        item.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        styles.add(item);

        if (!styleElements.containsKey("index_styleable")) {
            Strings.putNewListForKey(styleElements, "index_styleable");
        }

        styles = styleElements.get("index_styleable");

        // Two index numeral styles, each identified by its thumbnail.
        item = new StyleElement("roman");
        item.imagePath = "fs_grant/thumbnails/roman.png";
        styles.add(item);

        item = new StyleElement("arabic");
        item.imagePath = "fs_grant/thumbnails/arabic.png";
        styles.add(item);

        // Date
        if (!styleElements.containsKey("date_colorable")) {
            Strings.putNewListForKey(styleElements, "date_colorable");
        }

        styles = styleElements.get("date_colorable");

        // Both date colors set enabled to true; "off" is the only entry here with enabled false,
        // and it carries a thumbnail instead of RGBA, so the flag is what tells it apart from the
        // colors.
        item = new StyleElement("black");
        item.setColorRgba(0, new float[]{0f, 0f, 0f, 1f});
        item.enabled = true;
        styles.add(item);

        item = new StyleElement("white");
        item.setColorRgba(0, new float[]{1f,1f,1f, 1f});
        item.enabled = true;
        styles.add(item);

        item = new StyleElement("off");
        item.imagePath = "common/thumbnails/wear_off.png";
        item.enabled = false;
        styles.add(item);
    }

}
