/*
 * Fills the inherited styleElements map with two dial choices and two accent choices for the
 * Movember face. Each list key is created only if missing, then a fixed color and a "colorized"
 * entry are appended. The colorized entry takes its RGBA from the face singleton and shows a color
 * wheel thumbnail. The static sandColor and blackColor serve as the face's default dial and accent
 * styles.
 */
package app.watchface.movember;

import app.clock.hands.ColorableStyles;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import java.util.List;

/**
 * Dial and accent color options of the Movember digital face
 */
public class DialColorOptions extends ColorableStyles {

    public static final StyleElement sandColor = new StyleElement("sand");
    public static final StyleElement blackColor = new StyleElement("black");

    static {
        // These RGBA values match the face's initial colorized arrays and the fixed entries built
        // in the constructor, so the defaults and the menu entries give the same colors.
        sandColor.setColorRgba(0, new float[]{0.972549f, 0.95686275f, 0.91764706f, 1});
        blackColor.setColorRgba(0, new float[]{0, 0, 0, 1});
    }

    public DialColorOptions() {
        if (!styleElements.containsKey("dial_colorable")) {
            Strings.putNewListForKey(styleElements, "dial_colorable");
        }
        List<StyleElement> dial = styleElements.get("dial_colorable");
        StyleElement item = new StyleElement("sand");
        item.setColorRgba(0, new float[]{0.972549f, 0.95686275f, 0.91764706f, 1});
        dial.add(item);
        item = new StyleElement("colorized");

        // getInstance() creates the face singleton if it does not exist yet. The entry is given
        // the face's dialColorizedRgba as it stands when this constructor runs.
        item.setColorRgba(0, MovemberDigitalFace.getInstance().dialColorizedRgba);
        item.imagePath = "common/thumbnails/color_wheel.png";
        dial.add(item);

        if (!styleElements.containsKey("accent_colorable")) {
            Strings.putNewListForKey(styleElements, "accent_colorable");
        }
        List<StyleElement> accent = styleElements.get("accent_colorable");
        item = new StyleElement("black");
        item.setColorRgba(0, new float[]{0, 0, 0, 1});
        accent.add(item);
        item = new StyleElement("colorized");

        item.setColorRgba(0, MovemberDigitalFace.getInstance().accentColorizedRgba);
        item.imagePath = "common/thumbnails/color_wheel.png";
        accent.add(item);
    }
}
