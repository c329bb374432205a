/*
 * Builds the style lists for the FS blue face in the inherited styleElements map: background
 * colors, GMT colors, metal colors and display types, each list created when its key is missing.
 * Color entries form chains: a shared static element seeds the first helper call, each returned
 * element feeds the next call, and the last element is added directly. The static elements are
 * built once in the static block and shared by every catalog instance and by the Styles accessor,
 * so changing one changes it everywhere.
 */
package app.watchface.fsblue;

import app.clock.hands.ColorableStyles;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class StyleCatalog extends ColorableStyles {
    public StyleCatalog() {
        super();
        String key = "background_colorable";
        if (!styleElements.containsKey(key)) {
            Strings.putNewListForKey(styleElements, key);
        }
        ArrayList<StyleElement> bgList = styleElements.get(key);
        // black is still the static field here, because the local black declared in the metal
        // section is not yet in scope, so the background chain starts from the static "black"
        // element.
        StyleElement blue = Strings.addToArrayListAndWrap(bgList, black, "blue");
        blue.imagePath = "fs_blue/background_color/blue.webp";
        // Colors are RGBA floats in 0..1, stored in slot 0.
        blue.setColorRgba(0, new float[]{0.0f, 0.12156863f, 0.27058825f, 1.0f});
        blue.blendMode = StyleElement.BlendMode.MultiplyBlend;
        StyleElement green = Strings.addToArrayListAndWrap(bgList, blue, "green");
        green.imagePath = "fs_blue/background_color/green.webp";
        green.setColorRgba(0, new float[]{0.11764706f, 0.27058825f, 0.14509805f, 1.0f});
        green.blendMode = StyleElement.BlendMode.MultiplyBlend;
        StyleElement white = Strings.addToArrayListAndWrap(bgList, green, "white");
        white.imagePath = "fs_blue/background_color/white.webp";
        // White is the only background with a fixed color that uses alpha 0.5 with NormalBlend;
        // the other fixed colors are opaque multiply tints.
        white.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 0.5f});
        white.blendMode = StyleElement.BlendMode.NormalBlend;
        StyleElement colorized = Strings.addToArrayListAndWrap(bgList, white, "colorized");
        colorized.imagePath = "common/thumbnails/color_wheel.png";
        // colorized sets the DEFAULT theme instead of a fixed color, and, unlike the GMT colorized
        // entry, sets no blendMode.
        colorized.setTheme(StyleElement.ColorTheme.DEFAULT);
        bgList.add(colorized);
        String key2 = "gmt_colorable";
        if (!styleElements.containsKey(key2)) {
            Strings.putNewListForKey(styleElements, key2);
        }
        ArrayList<StyleElement> gmtList = styleElements.get(key2);
        // The GMT chain starts from the static red element.
        StyleElement gmtBlue = Strings.addToArrayListAndWrap(gmtList, red, "blue");
        gmtBlue.setColorRgba(0, new float[]{0.16078432f, 0.65882355f, 0.8784314f, 1.0f});
        gmtBlue.blendMode = StyleElement.BlendMode.MultiplyBlend;
        StyleElement gmtGreen = Strings.addToArrayListAndWrap(gmtList, gmtBlue, "green");
        gmtGreen.setColorRgba(0, new float[]{0.0f, 0.6313726f, 0.2901961f, 1.0f});
        gmtGreen.blendMode = StyleElement.BlendMode.MultiplyBlend;
        StyleElement gmtColoried = Strings.addToArrayListAndWrap(gmtList, gmtGreen, "colorized");
        gmtColoried.imagePath = "common/thumbnails/color_wheel.png";
        gmtColoried.blendMode = StyleElement.BlendMode.MultiplyBlend;
        gmtColoried.setTheme(StyleElement.ColorTheme.DEFAULT);
        gmtList.add(gmtColoried);
        String key3 = "metal_colorable";
        if (!styleElements.containsKey(key3)) {
            Strings.putNewListForKey(styleElements, key3);
        }
        ArrayList<StyleElement> metallicList = styleElements.get(key3);
        // The metal chain starts from the static silver, which has a thumbnail but no color or
        // blend mode set.
        StyleElement gold = Strings.addToArrayListAndWrap(metallicList, silver, "gold");
        gold.imagePath = "common/thumbnails/slanted_colors/gold.png";
        gold.setColorRgba(0, new float[]{0.8745098f, 0.75686276f, 0.5058824f, 1.0f});
        // Gold and rose gold use ColorBlend; gun metal and black use MultiplyBlend.
        gold.blendMode = StyleElement.BlendMode.ColorBlend;
        StyleElement roseGold = Strings.addToArrayListAndWrap(metallicList, gold, "rose_gold");
        roseGold.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        roseGold.setColorRgba(0, new float[]{0.78431374f, 0.5686275f, 0.39607844f, 1.0f});
        roseGold.blendMode = StyleElement.BlendMode.ColorBlend;
        StyleElement gunMetal = Strings.addToArrayListAndWrap(metallicList, roseGold, "gun_metal");
        gunMetal.imagePath = "common/thumbnails/slanted_colors/gun_metal.png";
        gunMetal.setColorRgba(0, new float[]{0.5019608f, 0.50980395f, 0.52156866f, 1.0f});
        gunMetal.blendMode = StyleElement.BlendMode.MultiplyBlend;
        // From here on, this local black, a distinct "black" element for the metal list, shadows
        // the static field of the same name.
        StyleElement black = Strings.addToArrayListAndWrap(metallicList, gunMetal, "black");
        black.setColorRgba(0, new float[]{0.2627451f, 0.25490198f, 0.2627451f, 1.0f});
        black.imagePath = "common/thumbnails/slanted_colors/black_multi.png";
        black.blendMode = StyleElement.BlendMode.MultiplyBlend;
        metallicList.add(black);
        String key4 = "display_type_styleable";
        if (!styleElements.containsKey(key4)) {
            Strings.putNewListForKey(styleElements, key4);
        }
        ArrayList<StyleElement> displayList = styleElements.get(key4);
        // Display types are added straight from the static elements, in this order, with no
        // chaining.
        displayList.add(fb01);
        displayList.add(fb02);
        displayList.add(fb03);
        displayList.add(adventure);
    }

    /**
     * Accessor object over the static elements, exposed as the static styles field.
     */
    public static final class Styles {
        /**
         * The marker argument is ignored; styles passes null.
         */
        public Styles(DefaultConstructorMarker marker) {
        }
        public final StyleElement getDefaultBlack() {
            return StyleCatalog.defaultBlack;
        }
        public final StyleElement getRed() {
            return StyleCatalog.red;
        }
        public final StyleElement getSilver() {
            return StyleCatalog.silver;
        }
        public final StyleElement getFb01() {
            return StyleCatalog.fb01;
        }
        public final StyleElement getFb02() {
            return StyleCatalog.fb02;
        }
        public final StyleElement getFb03() {
            return StyleCatalog.fb03;
        }
        public final StyleElement getAdventure() {
            return StyleCatalog.adventure;
        }
    }
    /**
     * Initialized before the static block runs, which works because its getters read the fields
     * only when called.
     */
    public static final Styles styles = new Styles(null);
    public static final StyleElement black;
    public static final StyleElement red;
    public static final StyleElement silver;
    public static final StyleElement fb01;
    public static final StyleElement fb02;
    public static final StyleElement fb03;
    public static final StyleElement adventure;
    public static final StyleElement defaultBlack;

    static {
        StyleElement blackGen = new StyleElement("black");
        blackGen.setColorRgba(0, new float[]{0.17254902f, 0.17254902f, 0.1764706f, 1.0f});
        blackGen.blendMode = StyleElement.BlendMode.MultiplyBlend;
        black = blackGen;
        StyleElement redGen = new StyleElement("red");
        redGen.setColorRgba(0, new float[]{0.8784314f, 0.0f, 0.06666667f, 1.0f});
        redGen.blendMode = StyleElement.BlendMode.MultiplyBlend;
        red = redGen;
        StyleElement silverGen = new StyleElement("silver");
        silverGen.imagePath = "common/thumbnails/slanted_colors/silver.png";
        silver = silverGen;
        StyleElement fb01Gen = new StyleElement("fb_01");
        fb01Gen.imagePath = "fs_blue/style/fb_01.webp";
        fb01 = fb01Gen;
        StyleElement fb02Gen = new StyleElement("fb_02");
        fb02Gen.imagePath = "fs_blue/style/fb_02.webp";
        fb02 = fb02Gen;
        StyleElement fb03Gen = new StyleElement("fb_03");
        fb03Gen.imagePath = "fs_blue/style/fb_03.webp";
        fb03 = fb03Gen;
        StyleElement adventureGen = new StyleElement("adventure");
        adventureGen.imagePath = "fs_blue/style/adventure.webp";
        adventure = adventureGen;
        // Same instance as black, so a change to either one shows through both.
        defaultBlack = black;
    }
}
