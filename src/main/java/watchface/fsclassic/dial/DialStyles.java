/*
 * Builds the style catalog for the classic dial. The static constants hold the renderer's default
 * dial color, index style, hand color and date color. The constructor fills four keyed lists in
 * the inherited styleElements map, one each for dial colors, index styles, hand colors and date
 * colors. ClassicRenderer.onCreate constructs one and resolves saved ids through its find methods.
 * The ids created here must match the ids that ClassicRenderer.drawFrame tests when it builds
 * texture paths, or the fallback paths are used.
 */
package watchface.fsclassic.dial;

import android.content.Context;

import app.watchface.StyleElement;
import app.clock.hands.ColorableStyles;

import app.watchface.util.Strings;

import java.util.List;

public class DialStyles extends ColorableStyles {

    /**
     * Default dial color. enabled is false, so the renderer treats it as a dark dial and uses
     * white for the track, second hand and complication ring.
     */
    public static final StyleElement BLACK;

    /**
     * Default index style; the id "standard" selects the dial_standard images.
     */
    public static final StyleElement STANDARD;

    /**
     * Default hand color; the id "silver" selects the silver hands and the "_silver" dial suffix.
     */
    public static final StyleElement SILVER;

    /**
     * Default date color. Its id is "black", which is not "off", so the date is shown, the "_date"
     * dial variants are chosen and the black digits load.
     */
    public static final StyleElement BLACK_SLANTED;

    static {
        StyleElement black = new StyleElement("black");
        black.setColorRgba(0, new float[]{0.01f, 0.01f, 0.01f, 1.0f});
        black.enabled = false;
        BLACK = black;
        StyleElement standard = new StyleElement("standard");
        standard.imagePath = "fs_classic/thumbnails/style_standard.png";
        STANDARD = standard;
        StyleElement silver = new StyleElement("silver");
        silver.setColorRgba(0, new float[]{0.53f, 0.54f, 0.55f, 1.0f});
        silver.imagePath = "common/thumbnails/slanted_colors/silver.png";
        SILVER = silver;
        StyleElement blackSlanted = new StyleElement("black");
        blackSlanted.setColorRgba(0, new float[]{0.01f, 0.01f, 0.01f, 1.0f});
        blackSlanted.imagePath = "common/thumbnails/slanted_colors/black.png";
        BLACK_SLANTED = blackSlanted;
    }

    public DialStyles(Context context) {
        // Each addAndCreate call stores the previous entry and starts the next one; the last entry is added by hand
        if (!styleElements.containsKey("dial_colorable")) {
            Strings.putNewListForKey(styleElements, "dial_colorable");
        }
        List<StyleElement> dialStyles = styleElements.get("dial_colorable");
        // Dark dial colors, from black to brown, keep enabled false. The renderer then draws white
        // track, second hand, ring and complication text over them.
        StyleElement black = new StyleElement("black");
        black.setColorRgba(0, new float[]{0.01f, 0.01f, 0.01f, 1.0f});
        black.enabled = false;
        StyleElement blue = Strings.addToListAndWrap(dialStyles, black, "blue");
        blue.setColorRgba(0, new float[]{0.0f, 0.16f, 0.33f, 1.0f});
        blue.enabled = false;
        StyleElement green = Strings.addToListAndWrap(dialStyles, blue, "green");
        green.setColorRgba(0, new float[]{0.11f, 0.34f, 0.19f, 1.0f});
        green.enabled = false;
        StyleElement red = Strings.addToListAndWrap(dialStyles, green, "red");
        red.setColorRgba(0, new float[]{0.47f, 0.14f, 0.18f, 1.0f});
        red.enabled = false;
        StyleElement teal = Strings.addToListAndWrap(dialStyles, red, "teal");
        teal.setColorRgba(0, new float[]{0.04f, 0.36f, 0.4f, 1.0f});
        teal.enabled = false;
        StyleElement brown = Strings.addToListAndWrap(dialStyles, teal, "brown");
        brown.setColorRgba(0, new float[]{0.24f, 0.14f, 0.08f, 1.0f});
        brown.enabled = false;
        // Light dial colors, from parchment to mint, set enabled true. The renderer then switches
        // to black track, second hand, ring and complication text so they stay readable.
        StyleElement parchment = Strings.addToListAndWrap(dialStyles, brown, "parchment");
        parchment.setColorRgba(0, new float[]{0.95f, 0.93f, 0.87f, 1.0f});
        parchment.enabled = true;
        StyleElement trench = Strings.addToListAndWrap(dialStyles, parchment, "trench");
        trench.setColorRgba(0, new float[]{0.92f, 0.85f, 0.73f, 1.0f});
        trench.enabled = true;
        StyleElement taupe = Strings.addToListAndWrap(dialStyles, trench, "taupe");
        taupe.setColorRgba(0, new float[]{0.69f, 0.62f, 0.56f, 1.0f});
        taupe.enabled = true;
        StyleElement yellow = Strings.addToListAndWrap(dialStyles, taupe, "yellow");
        yellow.setColorRgba(0, new float[]{0.93f, 0.66f, 0.0f, 1.0f});
        yellow.enabled = true;
        StyleElement orange = Strings.addToListAndWrap(dialStyles, yellow, "orange");
        orange.setColorRgba(0, new float[]{0.91f, 0.51f, 0.11f, 1.0f});
        orange.enabled = true;
        StyleElement mint = Strings.addToListAndWrap(dialStyles, orange, "mint");
        mint.setColorRgba(0, new float[]{0.72f, 0.86f, 0.82f, 1.0f});
        mint.enabled = true;
        StyleElement pink = Strings.addToListAndWrap(dialStyles, mint, "pink");
        // Pink is a dark dial for this purpose (enabled false), so it gets the white elements.
        pink.setColorRgba(0, new float[]{0.8f, 0.15f, 0.69f, 1.0f});
        pink.enabled = false;
        dialStyles.add(pink);

        if (!styleElements.containsKey("index_styleable")) {
            Strings.putNewListForKey(styleElements, "index_styleable");
        }
        List<StyleElement> indexStyles = styleElements.get("index_styleable");
        // These four ids are the only index styles drawFrame recognises for the dial and ambient
        // images; any other id logs an error and uses the fallback dial image.
        StyleElement standard = new StyleElement("standard");
        standard.imagePath = "fs_classic/thumbnails/style_standard.png";
        StyleElement index = Strings.addToListAndWrap(indexStyles, standard, "index");
        index.imagePath = "fs_classic/thumbnails/style_index.png";
        StyleElement arabic = Strings.addToListAndWrap(indexStyles, index, "arabic");
        arabic.imagePath = "fs_classic/thumbnails/style_arabic.png";
        StyleElement roman = Strings.addToListAndWrap(indexStyles, arabic, "roman");
        roman.imagePath = "fs_classic/thumbnails/style_roman.png";
        indexStyles.add(roman);

        if (!styleElements.containsKey("hand_colorable")) {
            Strings.putNewListForKey(styleElements, "hand_colorable");
        }
        List<StyleElement> handColors = styleElements.get("hand_colorable");
        // The hand ids map to the "_silver", "_rose" and "_black" dial suffixes and to the
        // matching mhand and hhand images in drawFrame.
        StyleElement silverHand = new StyleElement("silver");
        silverHand.setColorRgba(0, new float[]{0.53f, 0.54f, 0.55f, 1.0f});
        silverHand.imagePath = "common/thumbnails/slanted_colors/silver.png";
        StyleElement roseGoldHand = Strings.addToListAndWrap(handColors, silverHand, "rose_gold");
        roseGoldHand.setColorRgba(0, new float[]{0.6f, 0.42f, 0.35f, 1.0f});
        roseGoldHand.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        StyleElement blackHand = Strings.addToListAndWrap(handColors, roseGoldHand, "black");
        blackHand.setColorRgba(0, new float[]{0.01f, 0.01f, 0.01f, 1.0f});
        blackHand.imagePath = "common/thumbnails/slanted_colors/black.png";
        handColors.add(blackHand);

        if (!styleElements.containsKey("date_colorable")) {
            Strings.putNewListForKey(styleElements, "date_colorable");
        }
        List<StyleElement> dateColors = styleElements.get("date_colorable");
        // The date ids work as follows: "white" selects the white digits, "black" the black ones,
        // and "off" hides the date disk and selects the dial images without the "_date" suffix.
        StyleElement blackDate = new StyleElement("black");
        blackDate.setColorRgba(0, new float[]{0.01f, 0.01f, 0.01f, 1.0f});
        blackDate.imagePath = "common/thumbnails/slanted_colors/black.png";
        StyleElement whiteDate = Strings.addToListAndWrap(dateColors, blackDate, "white");
        whiteDate.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        whiteDate.imagePath = "common/thumbnails/slanted_colors/silver.png";
        StyleElement offDate = Strings.addToListAndWrap(dateColors, whiteDate, "off");
        offDate.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        offDate.imagePath = "common/thumbnails/wear_off.png";
        dateColors.add(offDate);
    }
}
