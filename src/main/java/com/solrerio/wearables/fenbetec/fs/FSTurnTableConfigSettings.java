/*
 * Saves the TurnTableRenderer's dial, hand and accent colour ids, plus its accent and dial float
 * arrays, as JSON under the key FS_TURNTABLE. prepareJson copies these values from the renderer
 * into styleData, and toJson serialises them. onLoad parses the saved JSON, resolves each id
 * through ContestColorPalette and applies each colour found and each non-null array to the
 * renderer. Each value is applied on its own, so a missing one leaves only that part unchanged.
 */
package com.solrerio.wearables.fenbetec.fs;

import android.content.Context;

import app.watchface.util.Strings;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;
import app.watchface.fs.ContestColorPalette;
import app.watchface.fs.TurnTableRenderer;

public class FSTurnTableConfigSettings extends JsonConfig {

    public static FSTurnTableConfigSettings instance;
    public FSTurnTableConfigSettings.FSTTStyleData styleData;

    public FSTurnTableConfigSettings(Context context) {
        super("FS_TURNTABLE", context);
    }

    /**
     * Only the first call checks the context. Later calls return the stored instance whatever is
     * passed.
     */
    public static FSTurnTableConfigSettings getInstance(Context context) {
        if(instance == null) {
            if(context == null) throw new IllegalStateException("CANNOT INITIALIZE FS_TURNTABLE CONFIG SETTINGS WITH NULL CONTEXT");
            instance = new FSTurnTableConfigSettings(context);
        }

        return instance;
    }

    @Override
    public void initialize() {
        final String json = getSavedJson();

        // An empty saved string yields a new FSTTStyleData with all five fields null.
        styleData = !json.isEmpty() ?
                DeviceInfo.getInstance().client.fromJson(json, FSTTStyleData.class)
                : new FSTTStyleData();

    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }

    @Override
    public void onLoad() {
        final String json = getSavedJson();

        styleData = !json.isEmpty() ?
                DeviceInfo.getInstance().client.fromJson(json, FSTTStyleData.class)
                : new FSTTStyleData();

        // Debug message is built but never used
        Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(styleData)).toString();

        // The three ids go through three different lookups: findDialColorable, findHandColorable
        // and getAccentStyle. A null result from any of them is skipped.
        ContestColorPalette palette = new ContestColorPalette(context);
        if(styleData.dialColor!=null) {
            StyleElement color = palette.findDialColorable(styleData.dialColor);
            if(color!=null) TurnTableRenderer.instance().setDialColor(color);
        }

        if(styleData.handColor!=null) {
            StyleElement color = palette.findHandColorable(styleData.handColor);
            if(color!=null) TurnTableRenderer.instance().setHandColor(color);
        }

        if(styleData.accentColor!=null) {
            StyleElement color = palette.getAccentStyle(styleData.accentColor);
            if(color!=null) TurnTableRenderer.instance().setAccentColor(color);
        }

        // The arrays bypass the palette and are passed directly. accentColorizedRGB goes to
        // setTransform and dialColorizedRGB to setMatrix, whether or not the ids resolved.
        if(styleData.accentColorizedRGB != null) TurnTableRenderer.instance().setTransform(styleData.accentColorizedRGB);
        if(styleData.dialColorizedRGB != null) TurnTableRenderer.instance().setMatrix(styleData.dialColorizedRGB);
    }

    @Override
    public void prepareJson() {
        TurnTableRenderer watchFace = TurnTableRenderer.instance();

        styleData.dialColor = watchFace.dialColor.styleId;
        // The saved handColor is taken from the renderer's digitsColor, yet onLoad restores it
        // through setHandColor. Both sides must change together if either field changes.
        styleData.handColor = watchFace.digitsColor.styleId;
        styleData.accentColor = watchFace.accentColor.styleId;
        // The arrays are assigned by reference, so styleData shares the renderer's arrays until
        // they are serialised.
        styleData.accentColorizedRGB = watchFace.accentRgb;
        styleData.dialColorizedRGB = watchFace.dialRgb;
    }

    public class FSTTStyleData {
        @com.google.gson.annotations.Expose public String dialColor;
        @com.google.gson.annotations.Expose public String handColor;
        @com.google.gson.annotations.Expose public String accentColor;
        @com.google.gson.annotations.Expose public float[] accentColorizedRGB;
        @com.google.gson.annotations.Expose public float[] dialColorizedRGB;
    }
}
