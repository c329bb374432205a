/*
 * Defines the dial's color styles: a static default style "A" with three RGBA slots, and a
 * "dial_styleable" list that each constructor call fills with styles B, C, D and E in that order.
 * Colors are RGBA floats in 0..1 set per numbered slot, and E uses a base image where the others
 * set slot 0. Holder gives static access to the default style.
 */
package dial.defender;

import app.clock.hands.ColorableStyles;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

final public class DialColorStyles extends ColorableStyles {
    public static final Holder holder = new Holder(null);
    public static StyleElement defaultStyle;

    static {
        StyleElement A = new StyleElement("A");

        A.setColorRgba(0, new float[]{0.101960786f, 0.09411765f, 0.09411765f, 1.0f});
        A.setColorRgba(1, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        A.setColorRgba(2, new float[]{0.8980392f, 0.9019608f, 0.90588236f, 1.0f});
        defaultStyle = A;
    }

    public DialColorStyles() {

        // The list has to exist before the get below, or get would return null and the adds would
        // throw NullPointerException.
        if (!styleElements.containsKey("dial_styleable")) {
            Strings.putNewListForKey(styleElements, "dial_styleable");
        }

        ArrayList<StyleElement> dialStyles = styleElements.get("dial_styleable");

        // addToArrayListAndWrap receives the default style A and the id "B"; the returned element
        // gets its own colors, including a fourth slot that A never sets, and is then appended.
        StyleElement B = Strings.addToArrayListAndWrap(dialStyles, defaultStyle, "B");
        B.setColorRgba(0, new float[]{0.007843138f, 0.105882354f, 0.27450982f, 1.0f});
        B.setColorRgba(1, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        B.setColorRgba(2, new float[]{0.8980392f, 0.9019608f, 0.90588236f, 1.0f});
        B.setColorRgba(3, new float[]{0.0f, 0.0f, 0.0f, 1.0f});
        dialStyles.add(B);

        StyleElement C = new StyleElement("C");
        C.setColorRgba(0, new float[]{0.9254902f, 0.7176471f, 0.02745098f, 1.0f});
        // Slots 1 and 3 use alpha 0.9f, so those colors are 90% opaque.
        C.setColorRgba(1, new float[]{0.25882354f, 0.25490198f, 0.25882354f, 0.9f});
        C.setColorRgba(2, new float[]{0.72156864f, 0.68235296f, 0.4745098f, 1.0f});
        C.setColorRgba(3, new float[]{0.25882354f, 0.25490198f, 0.25882354f, 0.9f});
        dialStyles.add(C);

        StyleElement D = new StyleElement("D");
        D.setColorRgba(0, new float[]{0.93333334f, 0.91764706f, 0.7254902f, 1.0f});
        D.setColorRgba(1, new float[]{0.0f, 0.36078432f, 0.7254902f, 0.8f});
        D.setColorRgba(2, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        D.setColorRgba(3, new float[]{0.0f, 0.36078432f, 0.7254902f, 0.8f});
        dialStyles.add(D);

        StyleElement E = new StyleElement("E");
        E.imagePath = "fs_defender/E/base_dial.png";
        E.setColorRgba(1, new float[]{0.25882354f, 0.25490198f, 0.25882354f, 0.9f});
        E.setColorRgba(2, new float[]{0.81960785f, 0.8784314f, 0.84313726f, 1.0f});
        // Alpha 0 makes slot 3 fully transparent; E is the only style here that sets slots 4 and
        // 5.
        E.setColorRgba(3, new float[]{0.0f, 0.0f, 0.0f, 0.0f});
        E.setColorRgba(4, new float[]{0.7294118f, 0.7372549f, 0.74509805f, 1.0f});
        E.setColorRgba(5, new float[]{0.11764706f, 0.11764706f, 0.11764706f, 0.8f});
        dialStyles.add(E);
    }

    public static final class Holder {
        public Holder(DefaultConstructorMarker marker) {
        }

        public final StyleElement getDefaultStyle() {
            return DialColorStyles.defaultStyle;
        }
    }
}
