/*
 * Builds the Fred face's style choices: five skin tones keyed "1" to "5" and two dial options. The
 * constructor empties and refills the "skin_tone_colorable" and "dial_colorable" lists, so
 * afterwards they hold exactly these entries. The static defaults mirror skin tone "2" and the
 * "white" dial, and are the renderer's starting styles before saved choices are applied.
 */
package app.fred.face;

import app.watchface.StyleElement;
import app.clock.hands.ColorableStyles;

import app.watchface.util.Strings;

import java.util.List;

public class FredColorPalette extends ColorableStyles {

    // f4c5a6
    public static final StyleElement defaultSkinTone;
    static{
        // Same id and RGBA as skin tone "2" in the constructor's list, so the default is also a
        // selectable entry.
        final StyleElement item = new StyleElement("2");
        item.setColorRgba(0, new float[]{0.95686275f,0.77254903f,0.6509804f,1f});
        defaultSkinTone = item;
    }

    public static final StyleElement defaultDial;
    static{
        final StyleElement item = new StyleElement("white");
        item.imagePath = "fs_fred/thumbnails/dial_white.png";
        defaultDial = item;
    }

    public FredColorPalette() {
        super();

        // Skin tone.

        if (!styleElements.containsKey("skin_tone_colorable")) {
            Strings.putNewListForKey(styleElements, "skin_tone_colorable");
        }

        List<StyleElement> styles = styleElements.get("skin_tone_colorable");
        // Any entries already in the list are dropped, so the five tones below are the only ones
        // and none repeat.
        styles.clear();

        StyleElement item = new StyleElement("1");
        item.setColorRgba(0, new float[]{0.94509804f,0.85490197f,0.69411767f, 1f});  // f1dab1
        styles.add(item);

        item = new StyleElement("2");
        item.setColorRgba(0, new float[]{0.95686275f,0.77254903f,0.6509804f, 1f});
        styles.add(item);

        item = new StyleElement("3");
        item.setColorRgba(0, new float[]{0.88235295f,0.6392157f,0.42352942f, 1f});
        styles.add(item);

        item = new StyleElement("4");
        item.setColorRgba(0, new float[]{0.6f,0.37254903f,0.20784314f, 1f});
        styles.add(item);

        item = new StyleElement("5");
        item.setColorRgba(0, new float[]{0.41568628f,0.27450982f,0.20392157f, 1f});
        styles.add(item);

        // Dial

        if (!styleElements.containsKey("dial_colorable")) {
            Strings.putNewListForKey(styleElements, "dial_colorable");
        }

        styles = styleElements.get("dial_colorable");
        styles.clear();

        // White
        item = new StyleElement("white");
        item.imagePath = "fs_fred/thumbnails/dial_white.png";
        styles.add(item);

        // Blue
        item = new StyleElement("blue");
        item.imagePath = "fs_fred/thumbnails/dial_blue.png";
        styles.add(item);
    }

}
