/*
 * Builds the Mechanical Digital color catalog as two style lists: "dial_colorable" with
 * stainless_steel, black and gold, and "crystal_colorable" with blue, amber, green and red. Each
 * entry carries an RGBA tint in slot 0, most set a blend mode, and the dial entries carry a
 * thumbnail and an enabled flag. The static roseGoldColor and greyColor are passed in as the
 * starting element of the dial and crystal lists.
 */
package faces.mechanicaldigital;

import app.clock.hands.ColorableStyles;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import java.util.ArrayList;
import java.util.List;

public class MechanicalDigitalColors extends ColorableStyles {
    public static final StyleElement greyColor;
    public static final StyleElement roseGoldColor;

    static {
        StyleElement styleElement1 = new StyleElement("grey");
        // Equal red, green and blue values make this a neutral grey at full opacity.
        styleElement1.setColorRgba(0, new float[]{0.5764706f, 0.5764706f, 0.5764706f, 1.0F});
        styleElement1.blendMode = StyleElement.BlendMode.MultiplyBlend;
        greyColor = styleElement1;

        StyleElement styleElement2 = new StyleElement("rose_gold");
        // Alpha 0.75 and built disabled; the config maps its id to "rose" for asset names.
        styleElement2.setColorRgba(0, new float[]{0.9098039f, 0.61960787f, 0.42352942f, 0.75f});
        styleElement2.blendMode = StyleElement.BlendMode.ColorBlend;
        styleElement2.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
        styleElement2.enabled = false;
        roseGoldColor = styleElement2;
    }

    public MechanicalDigitalColors() {
        if (!styleElements.containsKey("dial_colorable")) {
            Strings.putNewListForKey(styleElements, "dial_colorable");
        }

        List<StyleElement> stylelist = (ArrayList) styleElements.get("dial_colorable");

        // Stainless steel is the only dial entry switched on here; black and gold are set
        // disabled.
        StyleElement stylecolor = Strings.addToListAndWrap(stylelist, roseGoldColor, "stainless_steel");
        stylecolor.setColorRgba(0, new float[]{0.7294118f, 0.7372549f, 0.74509805f, 1.0F});
        stylecolor.blendMode = StyleElement.BlendMode.MultiplyBlend;
        stylecolor.imagePath = "common/thumbnails/slanted_colors/silver.png";
        stylecolor.enabled = true;

        // No blend mode is set for black in this block.
        stylecolor = Strings.addToListAndWrap(stylelist, stylecolor, "black");
        // Alpha 0.9 here, against 1.0 for stainless steel and gold.
        stylecolor.setColorRgba(0, new float[]{0.25882354f, 0.25490198f, 0.25882354f, 0.9F});
        stylecolor.imagePath = "common/thumbnails/slanted_colors/black.png";
        stylecolor.enabled = false;

        stylecolor = Strings.addToListAndWrap(stylelist, stylecolor, "gold");
        stylecolor.setColorRgba(0, new float[]{0.85882354f, 0.78039217f, 0.6156863f, 1.0F});
        stylecolor.blendMode = StyleElement.BlendMode.ColorBlend;
        stylecolor.imagePath = "common/thumbnails/slanted_colors/gold.png";
        stylecolor.enabled = false;
        // The final element is added directly rather than through another addToListAndWrap call.
        stylelist.add(stylecolor);

        // The crystal list is created on demand just like the dial list, so get never returns null
        // below.
        if (!styleElements.containsKey("crystal_colorable")) {
            Strings.putNewListForKey(styleElements, "crystal_colorable");
        }
        stylelist = (ArrayList)styleElements.get("crystal_colorable");

        // Every crystal tint uses MultiplyBlend at full alpha.
        stylecolor = Strings.addToListAndWrap(stylelist, greyColor, "blue");
        stylecolor.setColorRgba(0, new float[]{0.654902f, 0.77254903f, 0.93333334f, 1.0F});
        stylecolor.blendMode = StyleElement.BlendMode.MultiplyBlend;

        stylecolor = Strings.addToListAndWrap(stylelist, stylecolor, "amber");
        stylecolor.setColorRgba(0, new float[]{0.654902f, 0.4862745f, 0.30980393f, 1.0F});
        stylecolor.blendMode = StyleElement.BlendMode.MultiplyBlend;

        stylecolor = Strings.addToListAndWrap(stylelist, stylecolor, "green");
        stylecolor.setColorRgba(0, new float[]{0.0f, 0.6666667f, 0.4745098f, 1.0F});
        stylecolor.blendMode = StyleElement.BlendMode.MultiplyBlend;

        stylecolor = Strings.addToListAndWrap(stylelist, stylecolor, "red");
        stylecolor.setColorRgba(0, new float[]{0.5764706f, 0.25490198f, 0.2784314f, 1.0F});
        stylecolor.blendMode = StyleElement.BlendMode.MultiplyBlend;
        stylelist.add(stylecolor);
    }
}
