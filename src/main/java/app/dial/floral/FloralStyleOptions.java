/*
 * Builds the floral dial's background choices under the "dial_styleable" key of the inherited
 * styleElements map. The static block runs first and creates the gray element (savedData) and the
 * dark_grey element (currentDate). Each constructor call then appends pink, caribbean, navy, wine
 * and emerald to that list. Each element carries an image path and colour slots whose channels are
 * 0–255 values scaled into the 0–1 range.
 */
package app.dial.floral;

import app.clock.hands.ColorableStyles;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FloralStyleOptions extends ColorableStyles {
    public static StyleElement savedData;
    public static StyleElement currentDate;
    public static final FloralStyleElementProvider companion = new FloralStyleElementProvider(null);

    public FloralStyleOptions() {
        // The list is created only when the key is absent, so an existing list under this key is
        // reused and extended rather than replaced.
        if (!styleElements.containsKey("dial_styleable")) {
            Strings.putNewListForKey(styleElements, "dial_styleable");
        }
        ArrayList<StyleElement> lst = styleElements.get("dial_styleable");
        // The pink element comes from the Strings helper, which receives the list and the static
        // gray element; its image and both colour slots are then set below before it is added.
        StyleElement pink = Strings.addToArrayListAndWrap(lst, savedData, "pink");
        pink.imagePath = "fs_floral/floral_bg_pink_2C.png";
        // Each channel is divided by 255, so 168 becomes about 0.659; slots 0 and 1 are the
        // element's two colours.
        pink.setColorRgba(0, new float[]{168 / 255f, 136 / 255f, 130 / 255f, 1f});
        pink.setColorRgba(1, new float[]{169 / 255f, 152 / 255f, 151 / 255f, 1f});
        lst.add(pink);
        StyleElement caribbean = new StyleElement("caribbean");
        caribbean.imagePath = "fs_floral/floral_bg_caribbean_2C.png";
        // Caribbean uses alpha 0.3 in both slots, while the other constructor entries are fully
        // opaque.
        caribbean.setColorRgba(0, new float[]{150 / 255f, 160 / 255f, 164 / 255f, 0.3f});
        caribbean.setColorRgba(1, new float[]{150 / 255f, 160 / 255f, 164 / 255f, 0.3f});
        lst.add(caribbean);
        StyleElement navy = new StyleElement("navy");
        navy.imagePath = "fs_floral/floral_bg_navy_2C.png";
        navy.setColorRgba(0, new float[]{110 / 255f, 143 / 255f, 160 / 255f, 1f});
        navy.setColorRgba(1, new float[]{12 / 255f, 32 / 255f, 50 / 255f, 1f});
        lst.add(navy);
        StyleElement wine = new StyleElement("wine");
        wine.imagePath = "fs_floral/floral_bg_wine_2C.png";
        wine.setColorRgba(0, new float[]{50 / 255f, 13 / 255f, 17 / 255f, 1f});
        wine.setColorRgba(1, new float[]{50 / 255f, 13 / 255f, 17 / 255f, 1f});
        lst.add(wine);
        StyleElement emerald = new StyleElement("emerald");
        emerald.imagePath = "fs_floral/floral_bg_emerald_2C.png";
        emerald.setColorRgba(0, new float[]{3 / 255f, 17 / 255f, 9 / 255f, 1f});
        emerald.setColorRgba(1, new float[]{3 / 255f, 17 / 255f, 9 / 255f, 1f});
        lst.add(emerald);
    }

    /**
     * getDarkGreyElement returns currentDate, which is the dark_grey element, and getSavedData
     * returns the gray element; both are set in the static block.
     */
    public static final class FloralStyleElementProvider {
        public final StyleElement getDarkGreyElement() {
            return FloralStyleOptions.currentDate;
        }

        public final StyleElement getSavedData() {
            return FloralStyleOptions.savedData;
        }

        public FloralStyleElementProvider(DefaultConstructorMarker marker) {
        }
    }

    static {
        // This runs once at class load, before any constructor, so savedData is already set when
        // the constructor passes it to the Strings helper.
        StyleElement styleDataType = new StyleElement("gray");
        styleDataType.imagePath = "fs_floral/floral_bg_gray_2C.png";
        // Alpha 153/255 = 0.6, so both gray slots are partly transparent.
        styleDataType.setColorRgba(0, new float[]{65.0f / 255, 64.0f / 255, 66.0f / 255, 153.0f / 255});
        styleDataType.setColorRgba(1, new float[]{65.0f / 255, 64.0f / 255, 66.0f / 255, 153.0f / 255});
        savedData = styleDataType;
        StyleElement styleDataType2 = new StyleElement("dark_grey");
        // dark_grey sets only slot 0, has no image path, and uses normal blending.
        styleDataType2.setColorRgba(0, new float[]{65.0f / 255, 54.0f / 255, 66.0f / 255, 1.0f});
        styleDataType2.blendMode = StyleElement.BlendMode.NormalBlend;
        Intrinsics.checkExpressionValueIsNotNull(styleDataType2, "StyleElement(FSKey.DARK_\u2026t.ShaderType.NormalBlend)");
        currentDate = styleDataType2;
    }
}
