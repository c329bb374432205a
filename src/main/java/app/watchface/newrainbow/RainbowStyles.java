/*
 * Registers five selectable rainbow style options and a separate clear option. Static initialisers
 * build the thumbnail paths from the base folder. Each constructor call appends the five options
 * to the "display_type_styleable" list in styleElements, and creates that list first if the key is
 * absent.
 */
package app.watchface.newrainbow;

import app.clock.hands.ColorableStyles;
import app.watchface.StyleElement;

import java.util.ArrayList;

public final class RainbowStyles extends ColorableStyles {
    public static String BASE_PATH = "fs_new_rainbow/";
    public static String THUMBNAIL_PATH = "fs_new_rainbow/thumbnails/";

    static {
        BASE_PATH = "fs_new_rainbow/";
        // Static initialisers run in text order, so THUMBNAIL_PATH already holds
        // "fs_new_rainbow/thumbnails/" when the option block below reads it.
        THUMBNAIL_PATH = BASE_PATH + "thumbnails/";
    }

    /**
     * The getters read the outer static fields at call time, so options can be created before
     * those fields are assigned.
     */
    public static final class StyleOptions {
        public final StyleElement getOptionA() {
            return optionA;
        }
        public final StyleElement getOptionB() {
            return optionB;
        }
        public final StyleElement getOptionC() {
            return optionC;
        }
        public final StyleElement getOptionD() {
            return optionD;
        }
        public final StyleElement getOptionE() {
            return optionE;
        }
        public final StyleElement getClearOption() {
            return clearOption;
        }
    }

    public static final StyleOptions options = new StyleOptions();

    public static final StyleElement optionA = new StyleElement("option_a/");
    public static final StyleElement optionB = new StyleElement("option_b/");
    public static final StyleElement optionC = new StyleElement("option_c/");
    public static final StyleElement optionD = new StyleElement("option_d/");
    public static final StyleElement optionE = new StyleElement("option_e/");

    public static final StyleElement clearOption = new StyleElement("clear");

    static {
        // For example, optionA's image path becomes
        // "fs_new_rainbow/thumbnails/thumb_option_a.png". Only A and B get a blend mode, and all
        // five start disabled.
        optionA.imagePath = THUMBNAIL_PATH + "thumb_option_a.png";
        optionA.blendMode = StyleElement.BlendMode.DifferenceBlendAndOverlayBlend;
        optionA.enabled = false;

        optionB.imagePath = THUMBNAIL_PATH + "thumb_option_b.png";
        optionB.blendMode = StyleElement.BlendMode.DifferenceBlendAndOverlayBlend;
        optionB.enabled = false;

        optionC.imagePath = THUMBNAIL_PATH + "thumb_option_c.png";
        optionC.enabled = false;

        optionD.imagePath = THUMBNAIL_PATH + "thumb_option_d.png";
        optionD.enabled = false;

        optionE.imagePath = THUMBNAIL_PATH + "thumb_option_e.png";
        optionE.enabled = false;

        // Slot 0 of clearOption gets RGBA values that are all zero, which is fully transparent
        // black. clearOption is not added to the list below.
        clearOption.setColorRgba(0, new float[] {0.0F, 0.0F, 0.0F, 0.0F});
    }

    public RainbowStyles() {

        if (!styleElements.containsKey("display_type_styleable"))
            styleElements.put("display_type_styleable", new ArrayList());

        ArrayList list = styleElements.get("display_type_styleable");
        list.add(optionA);
        list.add(optionB);
        list.add(optionC);
        list.add(optionD);
        list.add(optionE);
    }
}
