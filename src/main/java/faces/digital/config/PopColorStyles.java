/*
 * Builds two catalogs keyed "pop_colorable" and "text_colorable", each filled with styles in a
 * fixed order that ends with a colorized entry carrying only a thumbnail. Styles are chained: each
 * configured style is passed with the next id to Strings.addToArrayListAndWrap, the returned
 * element is configured for that id, and only the last style of each chain is appended with add.
 * Two static styles repeat the values of the first pop style and the first text style.
 */
package faces.digital.config;

import app.clock.hands.ColorableStyles;
import app.model.Gradient;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import java.util.ArrayList;

public class PopColorStyles extends ColorableStyles {
    /**
     * Same id "1" and values as the first text style built in the constructor, with normal
     * blending.
     */
    public static final StyleElement greyTextStyle;
    /**
     * Same id "1", values and multicolor thumbnail as the first pop style built in the
     * constructor.
     */
    public static final StyleElement multiPopStyle;

    static {
        // Multicolor style
        StyleElement A = new StyleElement("1");
        A.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        // Slot 1 alpha 0.65f makes that white 65% opaque, while the other three slots are opaque
        // white.
        A.setColorRgba(1, new float[]{1f, 1f, 1f, 0.65f});
        A.setColorRgba(2, new float[]{1f, 1f, 1f, 1f});
        A.setColorRgba(3, new float[]{1f, 1f, 1f, 1f});
        A.imagePath = "common/thumbnails/multi.png";

        multiPopStyle = A;

        // grey text style

        StyleElement B = new StyleElement("1");
        B.setColorRgba(0, new float[]{0.6509804f, 0.6509804f, 0.6509804f, 1.0f});
        B.setColorRgba(1, new float[]{1.0f, 1.0f, 1.0f, 0.65f});
        B.setColorRgba(2, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        B.setColorRgba(3, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        B.blendMode = StyleElement.BlendMode.NormalBlend;

        greyTextStyle = B;
    }

    public PopColorStyles() {
        super();

        // Creating the list first keeps the get below from returning null.
        if (!styleElements.containsKey("pop_colorable")) Strings.putNewListForKey(styleElements, "pop_colorable");
        ArrayList<StyleElement> popStyles = styleElements.get("pop_colorable");

        // default multicolor style, then white
        StyleElement White = new StyleElement("1");
        // The multicolor style "1" is never passed to add; it goes to addToArrayListAndWrap
        // together with the id "white".
        White.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        White.setColorRgba(1, new float[]{1f, 1f, 1f, 0.65f});
        White.setColorRgba(2, new float[]{1f, 1f, 1f, 1f});
        White.setColorRgba(3, new float[]{1f, 1f, 1f, 1f});
        White.imagePath = "common/thumbnails/multi.png";
        White = Strings.addToArrayListAndWrap(popStyles, White, "white");
        // The returned "white" element is set to opaque white in every slot, unlike slot 1 of "1",
        // which had alpha 0.65f.
        White.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        White.setColorRgba(1, new float[]{1f, 1f, 1f, 1f});
        White.setColorRgba(2, new float[]{1f, 1f, 1f, 1f});
        White.setColorRgba(3, new float[]{1f, 1f, 1f, 1f});
        popStyles.add(White);

        // Silver style
        StyleElement Silver = new StyleElement("silver");
        Silver.setColorRgba(0, new float[]{ 0.68235296f, 0.6784314f, 0.6862745f, 1.0f});
        Silver.setColorRgba(1, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        Silver.setColorRgba(2, new float[]{0.5254902f, 0.5254902f, 0.5254902f, 1.0f});
        Silver.setColorRgba(3, new float[]{0.9019608f, 0.9019608f, 0.9019608f, 1.0f});

        // Vertical gradient through three opaque ARGB stops with white in the middle; gold and
        // rose gold follow the same pattern with their own end tones.
        Silver.lightColor = new Gradient(Gradient.Orientation.VERTICAL, new int[]{0xFF858789, 0xFFFFFFFF, 0xFFAEADAF});

        Silver.imagePath = "common/thumbnails/slanted_colors/silver.png";
        // Silver is handed over with the id "gold", and the variable is then reused for the gold
        // style; rose gold and black are chained the same way.
        Silver = Strings.addToArrayListAndWrap(popStyles, Silver, "gold");

        // Gold style
        Silver.setColorRgba(0, new float[]{0.78039217f, 0.69411767f, 0.5647059f, 1.0f});
        Silver.setColorRgba(1, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        Silver.setColorRgba(2, new float[]{0.5764706f, 0.5254902f, 0.39607844f, 1.0f});
        Silver.setColorRgba(3, new float[]{0.88235295f, 0.827451f, 0.7019608f, 1.0f});
        Silver.lightColor = new Gradient(Gradient.Orientation.VERTICAL, new int[]{0xFF998564, 0xFFFFFFFF, 0xFFC7B190});
        Silver.imagePath = "common/thumbnails/slanted_colors/gold.png";
        Silver = Strings.addToArrayListAndWrap(popStyles, Silver, "rose_gold");

        // Rosegold style
        Silver.setColorRgba(0, new float[]{0.8666667f, 0.6627451f, 0.4862745f, 1.0f});
        Silver.setColorRgba(1, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        Silver.setColorRgba(2, new float[]{0.69411767f, 0.49019608f, 0.32941177f, 1.0f});
        Silver.setColorRgba(3, new float[]{0.9607843f, 0.75686276f, 0.5921569f, 1.0f});
        Silver.lightColor = new Gradient(Gradient.Orientation.VERTICAL, new int[]{0xFFDDA97C, 0xFFFFFFFF, 0xFFB07C4F});
        Silver.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        Silver = Strings.addToArrayListAndWrap(popStyles, Silver, "black");

        // Black style
        Silver.setColorRgba(0, new float[]{0f, 0f, 0f, 1f});
        // Black is the last element of this chain and the only one appended directly with add.
        Silver.setColorRgba(1, new float[]{0f, 0f, 0f, 1f});
        Silver.setColorRgba(2, new float[]{0f, 0f, 0f, 1f});
        Silver.setColorRgba(3, new float[]{0f, 0f, 0f, 1f});
        popStyles.add(Silver);

        // Colorized style
        StyleElement Colorizable = new StyleElement("colorized");
        // The colorized entry sets no colors, only a thumbnail; DigitalConfig keeps the actual
        // RGBA values separately in the renderer's colorized fields.
        Colorizable.imagePath = "common/thumbnails/color_wheel.png";
        popStyles.add(Colorizable);

        // text-color styles
        if (!styleElements.containsKey("text_colorable")) Strings.putNewListForKey(styleElements, "text_colorable");
        // The text list is built the same way as the pop list, but its styles also set a blend
        // mode.
        ArrayList<StyleElement> textStyles = styleElements.get("text_colorable");

        // default gray style
        StyleElement Gray = new StyleElement("1");
        Gray.setColorRgba(0, new float[]{0.6509804f, 0.6509804f, 0.6509804f, 1.0f});
        Gray.setColorRgba(1, new float[]{1.0f, 1.0f, 1.0f, 0.65f});
        Gray.setColorRgba(2, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        Gray.setColorRgba(3, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        // Normal blending; the silver and black text styles use multiply blending, and gold and
        // rose gold use color blending.
        Gray.blendMode = StyleElement.BlendMode.NormalBlend;

        Gray = Strings.addToArrayListAndWrap(textStyles, Gray, "white");
        Gray.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        Gray.setColorRgba(1, new float[]{1f, 1f, 1f, 1f});
        Gray.setColorRgba(2, new float[]{1f, 1f, 1f, 1f});
        Gray.setColorRgba(3, new float[]{1f, 1f, 1f, 1f});
        Gray.blendMode = StyleElement.BlendMode.NormalBlend;

        // Silver style
        StyleElement Silver2 = Strings.addToArrayListAndWrap(textStyles, Gray, "silver");
        // The silver, gold and rose gold text styles set slots 0, 1 and 3 and leave slot 2
        // untouched.
        Silver2.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        Silver2.setColorRgba(1, new float[]{0.5254902f, 0.5254902f, 0.5254902f, 1.0f});
        Silver2.setColorRgba(3, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        Silver2.blendMode = StyleElement.BlendMode.MultiplyBlend;

        Silver2.lightColor = new Gradient(Gradient.Orientation.VERTICAL, new int[]{0xFF858789, 0xFFFFFFFF, 0xFFAEADAF});

        Silver2.imagePath = "common/thumbnails/slanted_colors/silver.png";
        Silver2 = Strings.addToArrayListAndWrap(textStyles, Silver2, "gold");

        // Gold style
        Silver2.setColorRgba(0, new float[]{0.78039217f, 0.69411767f, 0.5647059f, 1.0f});
        // Slots 0 and 1 share the gold tone here, whereas silver keeps slot 0 white.
        Silver2.setColorRgba(1, new float[]{0.78039217f, 0.69411767f, 0.5647059f, 1.0f});
        Silver2.setColorRgba(3, new float[]{0.8039216f, 0.7176471f, 0.4862745f, 1.0f});
        Silver2.blendMode = StyleElement.BlendMode.ColorBlend;
        Silver2.lightColor = new Gradient(Gradient.Orientation.VERTICAL, new int[]{0xFF998564, 0xFFFFFFFF, 0xFFC7B190});
        Silver2.imagePath = "common/thumbnails/slanted_colors/gold.png";
        Silver2 = Strings.addToArrayListAndWrap(textStyles, Silver2, "rose_gold");

        // Rosegold style
        Silver2.setColorRgba(0, new float[]{0.8666667f, 0.6627451f, 0.4862745f, 1.0f});
        Silver2.setColorRgba(1, new float[]{0.8666667f, 0.6627451f, 0.4862745f, 1.0f});
        Silver2.setColorRgba(3, new float[]{0.78039217f, 0.5686275f, 0.39607844f, 1.0f});
        Silver2.blendMode = StyleElement.BlendMode.ColorBlend;
        Silver2.lightColor = new Gradient(Gradient.Orientation.VERTICAL, new int[]{0xFFDDA97C, 0xFFFFFFFF, 0xFFB07C4F});
        Silver2.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        Silver2 = Strings.addToArrayListAndWrap(textStyles, Silver2, "black");

        // Black style
        Silver2.setColorRgba(0, new float[]{0f, 0f, 0f, 1f});
        // Unlike the pop black, slot 3 here is a dark gray rather than pure black, and blending is
        // multiply.
        Silver2.setColorRgba(1, new float[]{0f, 0f, 0f, 1f});
        Silver2.setColorRgba(2, new float[]{0f, 0f, 0f, 1f});
        Silver2.setColorRgba(3, new float[]{0.25882354f, 0.25490198f, 0.25882354f, 1f});
        Silver2.blendMode = StyleElement.BlendMode.MultiplyBlend;

        // Colorized style
        Silver2 = Strings.addToArrayListAndWrap(textStyles, Silver2, "colorized");
        // The chain ends with "colorized", which gets only a thumbnail before it is appended with
        // add.
        Silver2.imagePath = "common/thumbnails/color_wheel.png";
        textStyles.add(Silver2);
    }
}
