/*
 * Stores the minimalist analog face's style choices as JSON and applies them to the shared
 * renderer. One lazily created instance holds a style-data object. Both initialize and onLoad
 * rebuild that object from the saved JSON, or create an empty one. onLoad then looks each saved id
 * up in the preset catalog and assigns any match to the renderer. prepareJson copies the
 * renderer's current choices back into the style data and toJson serializes it, so the JSON
 * matches the renderer only after prepareJson has run.
 */
package com.solrerio.wearables.fs.faces.minimalistanalog;

import android.content.Context;

import app.watchface.JsonConfig;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;
import app.watchface.analog.dial.DialColorPresets;
import app.watchface.analog.dial.MinimalistAnalogRenderer;

public final class FSMinimalistAnalogConfigSettings extends JsonConfig {

    /**
     * Static and shared; only getInstance assigns it, and only once.
     */
    public static FSMinimalistAnalogConfigSettings instance;
    public FSMinimalistAnalogStyleData styleData;

    public FSMinimalistAnalogConfigSettings(final Context context) {
        super("FS_Minimalist_Analog", context);
    }

    /**
     * The context is needed only on the first call. Later calls return the stored instance and
     * ignore the argument, even when it is null.
     */
    public static FSMinimalistAnalogConfigSettings getInstance(final Context context) {
        if (FSMinimalistAnalogConfigSettings.instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE FS_Minimalist_Analog CONFIG SETTINGS WITH NULL CONTEXT");
            }
            FSMinimalistAnalogConfigSettings.instance = new FSMinimalistAnalogConfigSettings(context);
        }
        return FSMinimalistAnalogConfigSettings.instance;
    } // endMethod getInstance

    @Override
    public void initialize() {
        final String json = this.getSavedJson();
        // A null or empty saved string gives a fresh style data whose fields are all null.
        this.styleData = (json != null && !json.isEmpty())
                         ? DeviceInfo.getInstance().client.fromJson(json, FSMinimalistAnalogStyleData.class)
                         : new FSMinimalistAnalogStyleData();
    } // endMethod initialize

    @Override
    public void onLoad() {
        final String json = this.getSavedJson();
        // onLoad parses the saved JSON again instead of relying on initialize, so the renderer is
        // fed from the latest saved text.
        this.styleData = (json != null && !json.isEmpty())
                         ? DeviceInfo.getInstance().client.fromJson(json, FSMinimalistAnalogStyleData.class)
                         : new FSMinimalistAnalogStyleData();

        final ColorCatalog styleCatalog = new DialColorPresets();
        // A null id is skipped, which keeps the renderer's current dial. An id for which findStyle
        // returns null is also skipped.
        if (styleData.dialColor != null) {
            final StyleElement dial = styleCatalog.findStyle(
                styleCatalog.getElementList("dial_colorable"),
                styleData.dialColor
            );
            if (dial != null) {
                final MinimalistAnalogRenderer renderer = MinimalistAnalogRenderer.getInstance();
                renderer.dialColor = dial;
                // Assigning a new dial raises the colour dirty flag. Hand colour below raises no
                // flag.
                renderer.colorDirty.set(true);
            }
        }
        if (styleData.indexStyle != null) {
            final StyleElement indices = styleCatalog.findStyle(
                styleCatalog.getElementList("index_styleable"),
                styleData.indexStyle
            );
            if (indices != null) {
                final MinimalistAnalogRenderer renderer = MinimalistAnalogRenderer.getInstance();
                renderer.indexStyle = indices;
                renderer.indexDirty.set(true);
            }
        }
        if (styleData.handColor != null) {
            final StyleElement hands = styleCatalog.findStyle(
                styleCatalog.getElementList("hand_colorable"),
                styleData.handColor
            );
            if (hands != null) {
                MinimalistAnalogRenderer.getInstance().handColor = hands;
            }
        }
        // This runs after the dial preset is applied, so a saved RGBA is set even when the dial id
        // found no match. It raises the same colour flag.
        if (styleData.dialColorizedRGBA != null) {
            final MinimalistAnalogRenderer renderer = MinimalistAnalogRenderer.getInstance();
            renderer.dialColorizedRgba = styleData.dialColorizedRGBA;
            renderer.colorDirty.set(true);
        }
    } // endMethod onLoad

    @Override
    public void prepareJson() {
        // dialColor, indexStyle and handColor on the renderer must all be non-null here, because
        // each one is dereferenced for its styleId.
        final MinimalistAnalogRenderer renderer = MinimalistAnalogRenderer.getInstance();
        styleData.dialColor = renderer.dialColor.styleId;
        styleData.indexStyle = renderer.indexStyle.styleId;
        styleData.handColor = renderer.handColor.styleId;
        // The array reference is shared with the renderer, not copied.
        styleData.dialColorizedRGBA = renderer.dialColorizedRgba;
    } // endMethod prepareJson

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    } // endMethod toJson

    /**
     * Each field carries Gson's Expose annotation, so the fields are kept when the client's Gson
     * serializes only exposed fields.
     */
    public class FSMinimalistAnalogStyleData {
        @com.google.gson.annotations.Expose()
        public String dialColor;
        @com.google.gson.annotations.Expose()
        public String indexStyle;
        @com.google.gson.annotations.Expose()
        public String handColor;
        @com.google.gson.annotations.Expose()
        public float[] dialColorizedRGBA;
    } /* Internal data holder model */

} /* Main class ends */
