/*
 * Builds the entries of the "pop_colorable" style group in the inherited styleElements map. The
 * static default style has white in all four color slots, with slot 1 at 0.65 alpha and a
 * multi-color thumbnail, and is exposed through Companion.getDefaultStyle. Each constructor call
 * makes sure the group's list exists. It then adds the style returned by wrapping a matching base
 * style as black, followed by white and colorized.
 */
package app.watchface.colorable;

import app.watchface.util.Strings;
import app.watchface.StyleElement;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Adds the "pop_colorable" styles on top of the inherited colorable styles.
 */
public final class ColorableStyles extends app.clock.hands.ColorableStyles {
    public final static Companion Companion = new Companion(null);
    public static final StyleElement defaultStyle;

    static {
        StyleElement style;
        style = new StyleElement("1");
        // Color arrays are red, green, blue, alpha; only slot 1 is translucent.
        style.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        style.setColorRgba(1, new float[]{1.0f, 1.0f, 1.0f, 0.65f});
        style.setColorRgba(2, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        style.setColorRgba(3, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        style.imagePath = "common/thumbnails/multi.png";
        defaultStyle = style;
    }

    public ColorableStyles() {
        // The list is created only when it is missing, so styles already in the group are kept and
        // the new ones go after them.
        if (!styleElements.containsKey("pop_colorable")) {
            Strings.putNewListForKey(styleElements, "pop_colorable");
        }
        ArrayList<StyleElement> pop = styleElements.get("pop_colorable");
        StyleElement style = new StyleElement("1");

        style.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});

        style.setColorRgba(1, new float[]{1.0f, 1.0f, 1.0f, 0.65f});

        style.setColorRgba(2, new float[]{1.0f, 1.0f, 1.0f, 1.0f});

        style.setColorRgba(3, new float[]{1.0f, 1.0f, 1.0f, 1.0f});

        style.imagePath = "common/thumbnails/multi.png";

        // The style returned by this helper, not the one built above, gets slot 0 set to opaque
        // black and is then added to the group.
        style = Strings.addToArrayListAndWrap(pop, style, "black");
        style.setColorRgba(0, new float[]{0.0f, 0.0f, 0.0f, 1.0f});
        pop.add(style);

        style = new StyleElement("white");
        style.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        pop.add(style);

        // Sets no colors, only the color-wheel thumbnail.
        style = new StyleElement("colorized");
        style.imagePath = "common/thumbnails/color_wheel.png";
        pop.add(style);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public final StyleElement getDefaultStyle() {
            return ColorableStyles.defaultStyle;
        }
    }
}
