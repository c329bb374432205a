/*
 * Keeps the bold dial's three colour arrays as JSON under the "FS_Bold" key and pushes them into
 * the shared DialRenderer singleton. Both initialize and onLoad rebuild styleData from the saved
 * JSON, or build an empty record when nothing is saved. Only onLoad then copies each non-null
 * array into the renderer. prepareJson pulls the renderer's current arrays back into styleData,
 * and toJson writes styleData as it stands, so renderer changes reach the JSON only after
 * prepareJson has run.
 */
package com.solrerio.wearables.fenbetec.fs.bold;

import android.content.Context;

import app.fitness.DeviceInfo;
import app.watchface.JsonConfig;
import app.watchface.bold.DialRenderer;

import com.google.gson.annotations.Expose;

public final class FSBoldConfigSettings extends JsonConfig {
    public static FSBoldConfigSettings instance;

    /**
     * The context matters only on the first call. Once instance exists, any later context, null
     * included, is ignored and the same object comes back.
     */
    public static FSBoldConfigSettings getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE FS_Bold CONFIG SETTINGS WITH NULL CONTEXT");
            }

            instance = new FSBoldConfigSettings(context);
        }

        return instance;
    }

    public FSBoldStyleData styleData;

    public FSBoldConfigSettings(Context context) {
        super("FS_Bold", context);
    }

    @Override
    public void initialize() {
        // An empty saved string gives a fresh record whose three arrays are null, so a later
        // onLoad leaves every renderer colour untouched.
        String json = getSavedJson();
        if (!json.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSBoldStyleData.class);
        } else {
            styleData = new FSBoldStyleData();
        }
    }

    @Override
    public void onLoad() {
        String json = getSavedJson();
        if (!json.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSBoldStyleData.class);
        } else {
            styleData = new FSBoldStyleData();
        }

        String message = "JSON: " + DeviceInfo.getInstance().client.toJson(styleData);

        // Each array is applied on its own, so a record that saved only some colours changes only
        // those.
        if (styleData.dialColorizedRGB != null) {
            // The renderer now holds the same array object as styleData, so an edit made through
            // either one is seen by both.
            DialRenderer.getInstance().dialColorValues = styleData.dialColorizedRGB;
            DialRenderer.getInstance().dialColor.setColorRgba(0, DialRenderer.getInstance().dialColorValues);
        }
        if (styleData.infoColorizedRGB != null) {
            DialRenderer.getInstance().infoColorValues = styleData.infoColorizedRGB;
            DialRenderer.getInstance().infoColor.setColorRgba(0, DialRenderer.getInstance().infoColorValues);

            // Reads indexes 0 to 2, so the saved array must hold at least three values; with
            // fewer, an ArrayIndexOutOfBoundsException is thrown.
            DialRenderer.getInstance().infoRgb[0] = styleData.infoColorizedRGB[0];
            DialRenderer.getInstance().infoRgb[1] = styleData.infoColorizedRGB[1];
            DialRenderer.getInstance().infoRgb[2] = styleData.infoColorizedRGB[2];

            DialRenderer.getInstance().dialRgb[0] = styleData.infoColorizedRGB[0];
            DialRenderer.getInstance().dialRgb[1] = styleData.infoColorizedRGB[1];
            DialRenderer.getInstance().dialRgb[2] = styleData.infoColorizedRGB[2];

            DialRenderer.getInstance().borderRgb[0] = styleData.infoColorizedRGB[0];
            DialRenderer.getInstance().borderRgb[1] = styleData.infoColorizedRGB[1];
            DialRenderer.getInstance().borderRgb[2] = styleData.infoColorizedRGB[2];

            // Only this branch raises the dirty flag; the dial and accent branches change colours
            // without setting it.
            DialRenderer.getInstance().colorsDirty.set(true);
        }
        if (styleData.accentColorizedRGB != null) {
            DialRenderer.getInstance().accentColorValues = styleData.accentColorizedRGB;
            DialRenderer.getInstance().accentColor.setColorRgba(0, DialRenderer.getInstance().accentColorValues);
            DialRenderer.getInstance().accentRgb[0] = styleData.accentColorizedRGB[0];
            DialRenderer.getInstance().accentRgb[1] = styleData.accentColorizedRGB[1];
            DialRenderer.getInstance().accentRgb[2] = styleData.accentColorizedRGB[2];
        }
    }

    @Override
    public void prepareJson() {
        // Stores references to the renderer's arrays, not copies. A null renderer array becomes a
        // null field, which the next onLoad skips.
        styleData.dialColorizedRGB = DialRenderer.getInstance().dialColorValues;
        styleData.infoColorizedRGB = DialRenderer.getInstance().infoColorValues;
        styleData.accentColorizedRGB = DialRenderer.getInstance().accentColorValues;
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }



    /**
     * Bold Style Data
     *
     * <p>Java representation of the json data to be saved to/read from persistent storage
     */
    public class FSBoldStyleData {
        @Expose
        public float[] dialColorizedRGB;
        @Expose
        public float[] infoColorizedRGB;
        @Expose
        public float[] accentColorizedRGB;
    }
}
