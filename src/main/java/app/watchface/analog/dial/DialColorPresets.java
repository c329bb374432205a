/*
 * Builds the style catalog for the analog dial and its default presets. The static presets hold
 * the renderer's starting dial, index and hand styles. The constructor fills three named lists in
 * the inherited styleElements map: dial colors, index styles and hand colors. Each entry carries
 * RGBA values in numbered slots, a thumbnail path and, for hands, a blend mode. The constructor
 * then calls updateColorizedDial, which swaps the last dial entry for a "colorized" style built
 * from the renderer singleton's current color.
 */
package app.watchface.analog.dial;

import app.clock.hands.ColorableStyles;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import java.util.List;

public class DialColorPresets extends ColorableStyles {

    /**
     * Same values as the "black" dial entry below: only slots 1 and 2 are set, and these are the
     * two colors the renderer passes to its lighting shader.
     */
    public static final StyleElement blackPreset;

    public static final StyleElement standardPreset;

    /**
     * Same values as the "silver" hand entry: a white slot-0 tint plus MultiplyBlend, both of
     * which drawLayer reads when it tints hands, index and rings.
     */
    public static final StyleElement silverPreset;

    static {
        StyleElement style = new StyleElement("black");
        style.setColorRgba(1, new float[]{0.1764706f, 0.1764706f, 0.1764706f, 1.0f});
        style.setColorRgba(2, new float[]{0.31764707f, 0.31764707f, 0.31764707f, 1.0f});
        style.imagePath = "common/thumbnails/slanted_colors/black.png";
        blackPreset = style;

        StyleElement style2 = new StyleElement("standard");
        style2.imagePath = "fs_minimalist_analog/thumbnails/index_standard.png";
        standardPreset = style2;

        StyleElement style3 = new StyleElement("silver");
        style3.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        style3.blendMode = StyleElement.BlendMode.MultiplyBlend;
        style3.imagePath = "common/thumbnails/slanted_colors/silver.png";
        silverPreset  = style3;
    }

    public DialColorPresets() {
        // A list is created only when the key is missing; otherwise the existing list is fetched
        // and the entries below are appended after whatever it already holds.
        if (!this.styleElements.containsKey("dial_colorable")) {
            Strings.putNewListForKey(this.styleElements, "dial_colorable");
        }
        List<StyleElement> styleList = this.styleElements.get("dial_colorable");
        // Dial entries set slots 1 and 2, which the renderer feeds to its lighting shader; slot 2
        // also decides isDark there.
        StyleElement style = new StyleElement("silver");
        style.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        style.setColorRgba(1, new float[]{0.5254902f, 0.5254902f, 0.5254902f, 1.0f});
        style.setColorRgba(2, new float[]{0.9019608f, 0.9019608f, 0.9019608f, 1.0f});
        style.imagePath = "common/thumbnails/slanted_colors/silver.png";
        // In this chain each call receives the style just built and the next style's name, and
        // returns the next style to fill in; after the chain the last style is added by hand.
        StyleElement style2 = Strings.addToListAndWrap(styleList, style, "gold");
        style2.setColorRgba(0, new float[]{0.88235295f, 0.827451f, 0.7019608f, 1.0f});
        style2.setColorRgba(1, new float[]{0.5764706f, 0.5254902f, 0.39607844f, 1.0f});
        style2.setColorRgba(2, new float[]{0.88235295f, 0.827451f, 0.7019608f, 1.0f});
        style2.imagePath = "common/thumbnails/slanted_colors/gold.png";
        StyleElement style3 = Strings.addToListAndWrap(styleList, style2, "rose_gold");
        style3.setColorRgba(0, new float[]{0.9607843f, 0.75686276f, 0.5921569f, 1.0f});
        style3.setColorRgba(1, new float[]{0.69411767f, 0.49019608f, 0.32941177f, 1.0f});
        style3.setColorRgba(2, new float[]{0.9607843f, 0.75686276f, 0.5921569f, 1.0f});
        style3.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        StyleElement style4 = Strings.addToListAndWrap(styleList, style3, "metallic_blue");
        style4.setColorRgba(0, new float[]{0.22745098f, 0.3647059f, 0.47058824f, 1.0f});
        style4.setColorRgba(1, new float[]{0.12156863f, 0.2f, 0.2627451f, 1.0f});
        style4.setColorRgba(2, new float[]{0.22745098f, 0.3647059f, 0.47058824f, 1.0f});
        style4.imagePath = "common/thumbnails/slanted_colors/blue.png";
        StyleElement style5 = Strings.addToListAndWrap(styleList, style4, "black");
        style5.setColorRgba(1, new float[]{0.1764706f, 0.1764706f, 0.1764706f, 1.0f});
        style5.setColorRgba(2, new float[]{0.31764707f, 0.31764707f, 0.31764707f, 1.0f});
        style5.imagePath = "common/thumbnails/slanted_colors/black.png";
        // The "colorized" entry carries only a thumbnail here; updateColorizedDial replaces it at
        // the end of the constructor with a version that has colors.
        StyleElement style6 = Strings.addToListAndWrap(styleList, style5, "colorized");
        style6.imagePath = "common/thumbnails/color_wheel.png";
        // This entry has to be added last, because updateColorizedDial removes whatever sits at
        // the end of this list.
        styleList.add(style6);
        if (!this.styleElements.containsKey("index_styleable")) {
            Strings.putNewListForKey(this.styleElements, "index_styleable");
        }
        List<StyleElement> styleList2 = this.styleElements.get("index_styleable");
        StyleElement style7 = new StyleElement("standard");
        style7.imagePath = "fs_minimalist_analog/thumbnails/index_standard.png";
        StyleElement style8 = Strings.addToListAndWrap(styleList2, style7, "arabic");
        style8.imagePath = "fs_minimalist_analog/thumbnails/index_arabic.png";
        StyleElement style9 = Strings.addToListAndWrap(styleList2, style8, "roman");
        style9.imagePath = "fs_minimalist_analog/thumbnails/index_roman.png";
        StyleElement style10 = Strings.addToListAndWrap(styleList2, style9, "bold");
        style10.imagePath = "fs_minimalist_analog/thumbnails/index_bold.png";
        styleList2.add(style10);
        if (!this.styleElements.containsKey("hand_colorable")) {
            Strings.putNewListForKey(this.styleElements, "hand_colorable");
        }
        List<StyleElement> styleList3 = this.styleElements.get("hand_colorable");
        // Hand entries set only slot 0, the tint drawLayer uses, plus a blend mode: silver,
        // metallic_blue and black use MultiplyBlend, and gold and rose_gold use ColorBlend.
        StyleElement style11 = new StyleElement("silver");
        style11.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        style11.blendMode = StyleElement.BlendMode.MultiplyBlend;
        style11.imagePath = "common/thumbnails/slanted_colors/silver.png";
        StyleElement style12 = Strings.addToListAndWrap(styleList3, style11, "gold");
        style12.setColorRgba(0, new float[]{0.8039216f, 0.7176471f, 0.4862745f, 1.0f});
        style12.blendMode = StyleElement.BlendMode.ColorBlend;
        style12.imagePath = "common/thumbnails/slanted_colors/gold.png";
        StyleElement style13 = Strings.addToListAndWrap(styleList3, style12, "rose_gold");
        style13.setColorRgba(0, new float[]{0.78039217f, 0.5686275f, 0.39607844f, 1.0f});
        style13.blendMode = StyleElement.BlendMode.ColorBlend;
        style13.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        StyleElement style14 = Strings.addToListAndWrap(styleList3, style13, "metallic_blue");
        style14.setColorRgba(0, new float[]{0.0f, 0.21568628f, 0.3529412f, 1.0f});
        style14.blendMode = StyleElement.BlendMode.MultiplyBlend;
        style14.imagePath = "common/thumbnails/slanted_colors/blue.png";
        StyleElement style15 = Strings.addToListAndWrap(styleList3, style14, "black");
        style15.setColorRgba(0, new float[]{0.25882354f, 0.25490198f, 0.25882354f, 1.0f});
        style15.blendMode = StyleElement.BlendMode.MultiplyBlend;
        style15.imagePath = "common/thumbnails/slanted_colors/black.png";
        styleList3.add(style15);
        // Must run after the dial list ends with "colorized". It also calls
        // MinimalistAnalogRenderer.getInstance(), which creates the singleton if nothing has done
        // so yet.
        updateColorizedDial();
    }
    
    /**
     * Rebuilds the final dial entry from the renderer singleton's dialColorizedRgba. Slots 0 and 2
     * are set from that array, and slot 1 is set from a shade that scales each RGB channel by 0.75
     * and keeps alpha at 1. For the default {0.9019608, 0.9019608, 0.9019608, 1}, the shade is
     * about {0.6764706, 0.6764706, 0.6764706, 1}.
     */
    public void updateColorizedDial() {
        if (!this.styleElements.containsKey("dial_colorable")) {
            Strings.putNewListForKey(this.styleElements, "dial_colorable");
        }
        List<StyleElement> styleList = this.styleElements.get("dial_colorable");
        float[] dialColorizedRgba = MinimalistAnalogRenderer.getInstance().dialColorizedRgba;
        float[] colorizedShade = new float[]{dialColorizedRgba[0] * 0.75f, dialColorizedRgba[1] * 0.75f, dialColorizedRgba[2] * 0.75f, 1.0f};
        // The last entry is dropped without checking its name, so the list must be non-empty and
        // must end with the "colorized" style. On an empty list, size() - 1 is -1 and remove
        // throws IndexOutOfBoundsException.
        styleList.remove(styleList.size() - 1);
        StyleElement style = new StyleElement("colorized");
        style.setColorRgba(0, dialColorizedRgba);
        style.setColorRgba(1, colorizedShade);
        style.setColorRgba(2, dialColorizedRgba);
        style.imagePath = "common/thumbnails/color_wheel.png";
        styleList.add(style);
    }
}
