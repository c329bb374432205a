package app.watchface.fs.face;

import app.clock.hands.ColorableStyles;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import java.util.ArrayList;

/**
 *  Styles for the pop colorable elements.
 *  multi style sets two colors and its thumbnail image path
 *
 *  the holder does what it says, its simply a static holder
 *  for the multi style
 *
 *  the list of styles is taken from the map, creating it if missing
 */
public final class PopDialStyles extends ColorableStyles {
    /**
     * The holder only ever returns multiStyle, so every caller shares the one element built in the
     * static block.
     */
    public static final Holder holder = new Holder();
    public static final StyleElement multiStyle;

    public static final class Holder {
        private Holder() {
        }

        public StyleElement get() {
            return multiStyle;
        }
    }

    static {
        //this is our multi-style element
        StyleElement multi = new StyleElement("1");
        // Channels are floats in 0..1. For example, 251f / 255f turns an 8-bit 251 into about
        // 0.984.
        multi.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        multi.setColorRgba(1, new float[]{251f / 255f, 118f / 255f, 80f / 255f, 1f});
        multi.imagePath = "common/thumbnails/multi.png";
        multiStyle = multi;
    }

    /**
     * The list is looked up after the key check, so this works whether the list was just created
     * or already had entries.
     */
    public PopDialStyles() {
        //if the key does not exist, this will generate it.
        if (!styleElements.containsKey("pop_colorable"))
            Strings.putNewListForKey(styleElements, "pop_colorable");

        ArrayList styleList = (ArrayList) styleElements.get("pop_colorable");

        // The renderer is fetched before any style is built, so constructing these styles needs
        // the renderer instance to exist.
        FSWatchFaceRenderer r = FSWatchFaceRenderer.Companion.getInstance();
        StyleElement style;

        // adds the multi style and creates the white one
        style = Strings.addToArrayListAndWrap(styleList, multiStyle, "white");
        style.setColorRgba(0, new float[]{1f, 1f, 1f, 1f});
        style.setColorRgba(1, new float[]{1f, 1f, 1f, 1f});
        styleList.add(style);

        style = new StyleElement("black");
        style.setColorRgba(0, new float[]{0f, 0f, 0f, 1f});
        style.setColorRgba(1, new float[]{0f, 0f, 0f, 1f});
        styleList.add(style);

        // colorized option takes the renderer's pop color
        style = new StyleElement("colorized");
        // Only channel 0 is set, and it is read from the renderer once, when this object is
        // constructed.
        style.setColorRgba(0, r.popColorRgba);
        style.imagePath = "common/thumbnails/color_wheel.png";
        styleList.add(style);
    }
}
