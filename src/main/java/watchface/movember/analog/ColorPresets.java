/*
 * Builds the selectable color choices for the Movember analog face and stores them as style lists
 * under "dial_colorable" and "accent_colorable" in the inherited styleElements map. Each choice is
 * a StyleElement with a name, an RGBA color in slot 0 and, for most, a thumbnail path. The static
 * BLACK and SILVER presets are the face's default dial and accent colors until a saved choice is
 * applied. Building an instance reads the face singleton, so it creates that singleton if it does
 * not exist yet.
 */
package watchface.movember.analog;

import app.watchface.util.Strings;
import app.watchface.StyleElement;
import app.clock.hands.ColorableStyles;

import java.util.List;

public class ColorPresets extends ColorableStyles {
    public static final StyleElement BLACK;
    public static final StyleElement SILVER;

    static {
        // Uses the same RGBA values as the dial "black" element the constructor builds, so the
        // default matches the first dial choice. Lookups by name return the constructor's copy,
        // not this one.
        StyleElement black = new StyleElement("black");
        black.setColorRgba(0, new float[]{0.12941177f, 0.12156863f, 0.12156863f, 1.0f});
        BLACK = black;
        StyleElement silver = new StyleElement("silver");
        silver.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        silver.imagePath = "common/thumbnails/slanted_colors/silver.png";
        SILVER = silver;
    }

    public ColorPresets() {
        // Creates each list only when its key is absent, so elements are appended to any list
        // already stored.
        if (!styleElements.containsKey("dial_colorable")) {
            Strings.putNewListForKey(styleElements, "dial_colorable");
        }
        List<StyleElement> dial_colorable = styleElements.get("dial_colorable");
        StyleElement black = new StyleElement("black");
        black.setColorRgba(0, new float[]{0.12941177f, 0.12156863f, 0.12156863f, 1.0f});
        dial_colorable.add(black);
        StyleElement colorized = new StyleElement("colorized");
        // Takes the array the face holds at construction time. For this style, the face's
        // getDialColorRgba returns its own dialColorizedRgba field, not this element's color.
        colorized.setColorRgba(0, MovemberAnalogFace.getInstance().dialColorizedRgba);
        colorized.imagePath = "common/thumbnails/color_wheel.png";
        dial_colorable.add(colorized);
        if (!styleElements.containsKey("accent_colorable")) {
            Strings.putNewListForKey(styleElements, "accent_colorable");
        }
        List<StyleElement> accent_colorable = styleElements.get("accent_colorable");
        StyleElement silver = new StyleElement("silver");
        silver.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        silver.imagePath = "common/thumbnails/slanted_colors/silver.png";
        // Adds the previous element to the list and creates the next one
        StyleElement gold = Strings.addToListAndWrap(accent_colorable, silver, "gold");
        gold.setColorRgba(0, new float[]{0.8039216f, 0.7176471f, 0.4862745f, 0.6f});
        gold.imagePath = "common/thumbnails/slanted_colors/gold.png";
        StyleElement roseGold = Strings.addToListAndWrap(accent_colorable, gold, "rose_gold");
        roseGold.setColorRgba(0, new float[]{0.78039217f, 0.5686275f, 0.39607844f, 0.6f});
        roseGold.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        StyleElement metallicBlue = Strings.addToListAndWrap(accent_colorable, roseGold, "metallic_blue");
        metallicBlue.setColorRgba(0, new float[]{0.0f, 0.15686275f, 0.33333334f, 0.8f});
        metallicBlue.imagePath = "common/thumbnails/slanted_colors/blue.png";
        StyleElement accentBlack = Strings.addToListAndWrap(accent_colorable, metallicBlue, "black");
        accentBlack.setColorRgba(0, new float[]{0.25882354f, 0.25490198f, 0.25882354f, 0.9f});
        accentBlack.imagePath = "common/thumbnails/slanted_colors/black.png";
        // The last accent has no following wrap call to add it, so it is added here. The list ends
        // as silver, gold, rose_gold, metallic_blue, black.
        accent_colorable.add(accentBlack);
    }
}
