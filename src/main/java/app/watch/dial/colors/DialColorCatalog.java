/*
 * Builds the selectable dial styles for a watch face. A group of shared StyleElement presets is
 * set up once in a static initializer. The constructor registers per-instance lists in the
 * inherited styleElements map under keys such as dial_colorable, index_colorable, track_colorable,
 * index_styleable and sub_eye_styleable. Each entry carries a name, an optional RGBA color in slot
 * 0, an optional blend mode and a thumbnail path. The constructor reads the colorized RGBA from
 * the MinimalDressyFace singleton, so that instance must be obtainable whenever a catalog is
 * constructed.
 */
package app.watch.dial.colors;

import app.clock.hands.ColorableStyles;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import java.util.ArrayList;

public class DialColorCatalog extends ColorableStyles {

    /**
     * These presets belong to the class, not to an instance; the static block below configures
     * them when the class is initialized, before any constructor runs.
     */
    public static final StyleElement blackColor = new StyleElement("black");
    public static final StyleElement roseGoldColor = new StyleElement("rose_gold");
    public static final StyleElement roseGoldDefault = new StyleElement("rose_gold");
    public static final StyleElement whiteColor = new StyleElement("white");
    public static final StyleElement indexStickPreset = new StyleElement("index");
    public static final StyleElement metallicPreset = new StyleElement("metallic");

    static {
        // Channels are floats from 0 to 1, so 8-bit values are divided by 255; for example rose
        // gold's 252, 203, 203 becomes about 0.988, 0.796, 0.796 with alpha 1.
        blackColor.setColorRgba(0, new float[]{0f, 0f, 0f, 1f});
        blackColor.imagePath = "common/thumbnails/slanted_colors/black.png";
        roseGoldColor.setColorRgba(0, new float[]{252f / 255, 203f / 255, 203f / 255, 1f});
        roseGoldColor.blendMode = StyleElement.BlendMode.ColorBlend;
        roseGoldColor.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        // roseGoldDefault gets exactly the same color, blend mode and thumbnail as roseGoldColor,
        // so the two differ only as separate objects.
        roseGoldDefault.setColorRgba(0, new float[]{252f / 255, 203f / 255, 203f / 255, 1f});
        roseGoldDefault.blendMode = StyleElement.BlendMode.ColorBlend;
        roseGoldDefault.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        whiteColor.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        // These two presets get only a thumbnail path and no color.
        indexStickPreset.imagePath = "fs_minimal_dressy/face_elements/thumbs/index_stick.png";
        metallicPreset.imagePath = "fs_minimal_dressy/complications/complication_bg.png";
    }

    public DialColorCatalog() {
        ArrayList<StyleElement> colors;
        StyleElement e;
        // The list is created only when the key is missing; if a list already exists under this
        // key, the elements below are appended to it rather than replacing it.
        if (!styleElements.containsKey("dial_colorable")) {
            Strings.putNewListForKey(styleElements, "dial_colorable");
        }
        colors = styleElements.get("dial_colorable");
        // Each group is built as a chain: the element configured so far goes into
        // Strings.addToArrayListAndWrap together with the next name, and the returned element is
        // the one configured in the lines that follow.
        e = new StyleElement("black");
        e.setColorRgba(0, new float[]{0f, 0f, 0f, 1f});
        e.imagePath = "common/thumbnails/slanted_colors/black.png";
        e = Strings.addToArrayListAndWrap(colors, e, "silver");
        e.blendMode = StyleElement.BlendMode.ColorBlend;
        e.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        e.imagePath = "common/thumbnails/slanted_colors/silver.png";
        e = Strings.addToArrayListAndWrap(colors, e, "rose_gold");
        e.blendMode = StyleElement.BlendMode.ColorBlend;
        e.setColorRgba(0, new float[]{252f / 255, 220f / 255, 203f / 255, 1f});
        e.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        e = Strings.addToArrayListAndWrap(colors, e, "gold");
        e.blendMode = StyleElement.BlendMode.ColorBlend;
        // Gold keeps 205, 183, 124 (about 0.804, 0.718, 0.486) but with alpha 0.6.
        e.setColorRgba(0, new float[]{205f / 255, 183f / 255, 124f / 255, 0.6f});
        e.imagePath = "common/thumbnails/slanted_colors/gold.png";
        e = Strings.addToArrayListAndWrap(colors, e, "dark_grey");
        // Dark grey uses MultiplyBlend rather than ColorBlend and reuses the black thumbnail.
        e.blendMode = StyleElement.BlendMode.MultiplyBlend;
        e.setColorRgba(0, new float[]{66f / 255, 65f / 255, 66f / 255, 0.9f});
        e.imagePath = "common/thumbnails/slanted_colors/black.png";
        e = Strings.addToArrayListAndWrap(colors, e, "colorized");
        // The colorized entry takes its RGBA from the MinimalDressyFace singleton at construction
        // time instead of a literal.
        e.setColorRgba(0, MinimalDressyFace.getInstance().dialColorizedRGBA);
        e.imagePath = "common/thumbnails/color_wheel.png";
        // The last element of a chain is never passed on to the helper, so it is appended here
        // with colors.add.
        colors.add(e);
        if (!styleElements.containsKey("index_colorable")) {
            Strings.putNewListForKey(styleElements, "index_colorable");
        }
        colors = styleElements.get("index_colorable");
        // Index colors use alpha from 0.4 for pastel pink up to 1 for rose gold; pastel pink and
        // gun metal get no thumbnail.
        e = new StyleElement("silver");
        e.setColorRgba(0, new float[]{1f, 1f, 1f, 0.6f});
        e.imagePath = "common/thumbnails/slanted_colors/silver.png";
        e = Strings.addToArrayListAndWrap(colors, e, "pastel_pink");
        e.setColorRgba(0, new float[]{252f / 255, 213f / 255, 195f / 255, 0.4f});
        e.blendMode = StyleElement.BlendMode.ColorBlend;
        e = Strings.addToArrayListAndWrap(colors, e, "rose_gold");
        e.setColorRgba(0, new float[]{252f / 255, 220f / 255, 203f / 255, 1f});
        e.blendMode = StyleElement.BlendMode.ColorBlend;
        e.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        e = Strings.addToArrayListAndWrap(colors, e, "gold");
        e.setColorRgba(0, new float[]{205f / 255, 183f / 255, 124f / 255, 0.6f});
        e.blendMode = StyleElement.BlendMode.ColorBlend;
        e.imagePath = "common/thumbnails/slanted_colors/gold.png";
        e = Strings.addToArrayListAndWrap(colors, e, "gun_metal");
        e.setColorRgba(0, new float[]{66f / 255, 65f / 255, 66f / 255, 0.5f});
        e.blendMode = StyleElement.BlendMode.MultiplyBlend;
        e = Strings.addToArrayListAndWrap(colors, e, "black");
        // The black index entry uses the dark grey 66, 65, 66 under MultiplyBlend, not pure black.
        e.setColorRgba(0, new float[]{66f / 255, 65f / 255, 66f / 255, 0.9f});
        e.blendMode = StyleElement.BlendMode.MultiplyBlend;
        e.imagePath = "common/thumbnails/slanted_colors/black.png";
        colors.add(e);
        if (!styleElements.containsKey("track_colorable")) {
            Strings.putNewListForKey(styleElements, "track_colorable");
        }
        colors = styleElements.get("track_colorable");
        e = new StyleElement("rose_gold");
        e.setColorRgba(0, new float[]{252f / 255, 203f / 255, 203f / 255, 1f});
        e.blendMode = StyleElement.BlendMode.ColorBlend;
        e.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        e = Strings.addToArrayListAndWrap(colors, e, "white");
        e.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        // This add closes the first chain; gold then starts a second chain that is built into the
        // same track_colorable list.
        colors.add(e);
        e = new StyleElement("gold");
        e.setColorRgba(0, new float[]{205f / 255, 183f / 255, 124f / 255, 1f});
        e.blendMode = StyleElement.BlendMode.ColorBlend;
        e.imagePath = "common/thumbnails/slanted_colors/gold.png";
        e = Strings.addToArrayListAndWrap(colors, e, "colorized");
        e.setColorRgba(0, MinimalDressyFace.getInstance().dialColorizedRGBA);
        e.imagePath = "common/thumbnails/color_wheel.png";
        // noindex reuses the colorized RGBA but shows the wear_off thumbnail.
        e = Strings.addToArrayListAndWrap(colors, e, "noindex");
        e.setColorRgba(0, MinimalDressyFace.getInstance().dialColorizedRGBA);
        e.imagePath = "common/thumbnails/wear_off.png";
        colors.add(e);

        if (!styleElements.containsKey("index_styleable")) {
            Strings.putNewListForKey(styleElements, "index_styleable");
        }
        colors = styleElements.get("index_styleable");
        // Index styles differ only by name and thumbnail; none sets a color or blend mode.
        e = new StyleElement("index");
        e.imagePath = "fs_minimal_dressy/face_elements/thumbs/index_stick.png";
        e = Strings.addToArrayListAndWrap(colors, e, "roman");
        e.imagePath = "fs_minimal_dressy/face_elements/thumbs/index_roman.png";
        e = Strings.addToArrayListAndWrap(colors, e, "arabic");
        e.imagePath = "fs_minimal_dressy/face_elements/thumbs/index_arabic.png";
        e = Strings.addToArrayListAndWrap(colors, e, "roman_minimal");
        e.imagePath = "fs_minimal_dressy/face_elements/thumbs/index_roman_min.png";
        e = Strings.addToArrayListAndWrap(colors, e, "arabic_minimal");
        e.imagePath = "fs_minimal_dressy/face_elements/thumbs/index_arabic_min.png";
        colors.add(e);

        if (!styleElements.containsKey("sub_eye_styleable")) {
            Strings.putNewListForKey(styleElements, "sub_eye_styleable");
        }
        colors = styleElements.get("sub_eye_styleable");
        e = new StyleElement("metallic");
        e.imagePath = "fs_minimal_dressy/complications/complication_bg.png";
        e = Strings.addToArrayListAndWrap(colors, e, "flat");
        // The flat sub-eye entry is a dark grey of 33/255, about 0.129 per channel, fully opaque,
        // while metallic has only a thumbnail.
        e.setColorRgba(0, new float[]{33f / 255, 33f / 255, 33f / 255, 1f});
        colors.add(e);
    }

}
