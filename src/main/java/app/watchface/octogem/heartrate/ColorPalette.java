/*
 * Registers the selectable dial colours under the "dial_colorable" key of the inherited
 * styleElements map and defines two shared static styles. Each colour is an RGBA array in the 0..1
 * range plus a blend mode; the first list entry uses NormalBlend and the rest OverlayBlend, and
 * WatchFaceRenderer.drawDial picks its shader from that mode.
 */
package app.watchface.octogem.heartrate;

import app.watchface.util.Strings;
import app.clock.hands.ColorableStyles;
import app.watchface.StyleElement;

import java.util.List;

public class ColorPalette
        extends ColorableStyles {
    /**
     * Default dial colour of WatchFaceRenderer; its colour and blend mode are set in the static
     * block below, not by the constructor.
     */
    public static final StyleElement BLACK = new StyleElement("black");
    public static final StyleElement LIGHT_BLUE = new StyleElement("light_blue");

    static {
        BLACK.setColorRgba(0, new float[]{0.0f, 0.0f, 0.0f, 1f});
        BLACK.blendMode = StyleElement.BlendMode.NormalBlend;

        LIGHT_BLUE.setColorRgba(0, new float[]{0.25882354f, 0.52156866f, 0.95686275f, 1f});
        LIGHT_BLUE.blendMode = StyleElement.BlendMode.OverlayBlend;
    }

    public ColorPalette() {
        // The list is created only when the key is absent, so a later construction reuses the
        // existing list.
        if (!styleElements.containsKey("dial_colorable")) {
            Strings.putNewListForKey(styleElements, "dial_colorable");
        }
        List<StyleElement> items = styleElements.get("dial_colorable");

        // This local BLACK is a separate instance from the static field, configured with the same
        // values.
        StyleElement BLACK = new StyleElement("black");
        BLACK.setColorRgba(0, new float[]{0.0f, 0.0f, 0.0f, 1f});
        BLACK.blendMode = StyleElement.BlendMode.NormalBlend;
        // Each addToListAndWrap call receives the element configured just before and returns the
        // next one, which then gets its colour and blend mode; the chain runs light_pink,
        // light_blue, red, light_green, blue.
        StyleElement deriveStyle = Strings.addToListAndWrap(items, BLACK, "light_pink");
        deriveStyle.setColorRgba(0, new float[]{0.8980392f, 0.72156864f, 0.69411767f, 1.0f});
        deriveStyle.blendMode = StyleElement.BlendMode.OverlayBlend;

        StyleElement deriveStyle2 = Strings.addToListAndWrap(items, deriveStyle, "light_blue");
        deriveStyle2.setColorRgba(0, new float[]{0.25882354f, 0.52156866f, 0.95686275f, 1.0f});
        deriveStyle2.blendMode = StyleElement.BlendMode.OverlayBlend;

        StyleElement deriveStyle3 = Strings.addToListAndWrap(items, deriveStyle2, "red");
        deriveStyle3.setColorRgba(0, new float[]{0.92941177f, 0.45882353f, 0.46666667f, 1.0f});
        deriveStyle3.blendMode = StyleElement.BlendMode.OverlayBlend;

        StyleElement deriveStyle4 = Strings.addToListAndWrap(items, deriveStyle3, "light_green");
        deriveStyle4.setColorRgba(0, new float[]{0.827451f, 0.87058824f, 0.46666667f, 1.0f});
        deriveStyle4.blendMode = StyleElement.BlendMode.OverlayBlend;

        StyleElement deriveStyle5 = Strings.addToListAndWrap(items, deriveStyle4, "blue");
        deriveStyle5.setColorRgba(0, new float[]{0.26666668f, 0.32941177f, 0.39215687f, 1.0f});
        deriveStyle5.blendMode = StyleElement.BlendMode.OverlayBlend;

        // The last element has no following call to pass it along, so it is appended here
        // directly.
        items.add(deriveStyle5);
    }
}
