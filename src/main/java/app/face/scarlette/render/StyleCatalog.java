/*
 * Builds two style lists in the inherited styleElements map: "metal_colorable" holds metal tones
 * with a thumbnail, normalised RGBA and blend mode, and "glitz_styleable" holds gem-named styles
 * whose thumbnails come from createStyle. The static initialiser makes two shared elements, rose
 * and rose_gold, which the companion DefaultStyles returns. roseStyle heads the glitz list of
 * every instance. Each key gets a list only when absent, so if a list is already stored under a
 * key, the new elements are appended to it.
 */
package app.face.scarlette.render;

import app.watchface.util.Strings;
import app.clock.hands.ColorableStyles;
import app.watchface.StyleElement;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Builds the "metal_colorable" and "glitz_styleable" groups, creating each group only if absent.
 */
public final class StyleCatalog extends ColorableStyles {
    public StyleCatalog() {
        // The key check comes first so the following get finds a list to add to.
        if (!styleElements.containsKey("metal_colorable")) {
            Strings.putNewListForKey(styleElements, "metal_colorable");
        }
        ArrayList<StyleElement> list = styleElements.get("metal_colorable");

        // silver's channels are all 1, the top of the normalised range.
        StyleElement elem = new StyleElement("silver");
        elem.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        elem.imagePath = "common/thumbnails/slanted_colors/silver.png";
        elem.blendMode = StyleElement.BlendMode.MultiplyBlend;
        // appendStyle receives the previous element and returns the new named one, chaining the
        // list.
        elem = Strings.addToArrayListAndWrap(list, elem, "gold");
        elem.imagePath = "common/thumbnails/slanted_colors/gold.png";
        // Channels are 0–255 values normalised, e.g. 100/255 ≈ 0.392.
        elem.setColorRgba(0, new float[]{100f / 255f, 65f / 255f, 19f / 255f, 1f});
        elem.blendMode = StyleElement.BlendMode.ColorBlend;

        StyleElement roseGold = Strings.addToArrayListAndWrap(list, elem, "rose_gold");
        roseGold.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        // These are the same path, RGBA and blend mode as the static roseGoldStyle, but this is a
        // separate object.
        roseGold.setColorRgba(0, new float[]{200f / 255f, 145f / 255f, 101f / 255f, 1f});
        roseGold.blendMode = StyleElement.BlendMode.ColorBlend;

        elem = Strings.addToArrayListAndWrap(list, roseGold, "gun_metal");
        elem.imagePath = "common/thumbnails/slanted_colors/black.png";
        // For example, 128/255 ≈ 0.502 and 133/255 ≈ 0.522.
        elem.setColorRgba(0, new float[]{128f / 255f, 130f / 255f, 133f / 255f, 1f});
        elem.blendMode = StyleElement.BlendMode.MultiplyBlend;
        // gun_metal is added explicitly at the end of the chain.
        list.add(elem);

        if (!styleElements.containsKey("glitz_styleable")) {
            Strings.putNewListForKey(styleElements, "glitz_styleable");
        }
        ArrayList<StyleElement> glitzList = styleElements.get("glitz_styleable");
        // The shared static rose style is first, so every instance puts the same object in its
        // glitz list.
        glitzList.add(StyleCatalog.roseStyle);
        // The gem styles are new objects on each construction, unlike the shared rose.
        StyleElement sapphire = createStyle("sapphire");
        glitzList.add(sapphire);
        StyleElement emerald = createStyle("emerald");
        glitzList.add(emerald);
        StyleElement ruby = createStyle("ruby");
        glitzList.add(ruby);
        StyleElement amethyst = createStyle("amethyst");
        glitzList.add(amethyst);
        StyleElement topaz = createStyle("topaz");
        glitzList.add(topaz);
        StyleElement jet = createStyle("jet");
        glitzList.add(jet);
        StyleElement rainbow = createStyle("rainbow");
        glitzList.add(rainbow);
    }

    public static final StyleElement roseGoldStyle;
    public static final StyleElement roseStyle;

    /**
     * Only the name and imagePath are set here; the colour and blend mode are left untouched.
     */
    public final StyleElement createStyle(String name) {
        StyleElement result = new StyleElement(name);
        // Gives a thumbnail path such as "fs_scarlette/style/ruby.webp".
        result.imagePath = Strings.joinStrings("fs_scarlette/style/", name, ".webp");
        return result;
    }

    public static final DefaultStyles companion;

    static {
        // The marker argument is ignored by the DefaultStyles constructor, so null is enough.
        companion = new DefaultStyles(null);

        // Static initialisation finishes before any constructor runs, so roseStyle is already set
        // when a constructor adds it to glitzList.
        StyleElement se = new StyleElement("rose_gold");
        se.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        se.setColorRgba(0, new float[]{200f / 255f, 145f / 255f, 101f / 255f, 1f});
        se.blendMode = StyleElement.BlendMode.ColorBlend;
        roseGoldStyle = se;

        StyleElement se2 = new StyleElement("rose");
        se2.imagePath = "fs_scarlette/style/rose.webp";
        roseStyle = se2;
    }

    public static final class DefaultStyles {
        /**
         * These return the shared static objects, so a change made through them is seen everywhere
         * they are held.
         */
        public final StyleElement rose() {
            return roseStyle;
        }

        public final StyleElement roseGold() {
            return roseGoldStyle;
        }

        public DefaultStyles(DefaultConstructorMarker marker) {
        }
    }
}
