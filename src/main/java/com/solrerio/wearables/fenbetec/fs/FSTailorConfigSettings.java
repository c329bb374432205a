/*
 * Saves the TailorFace dial and hand colours as JSON style ids under the key FS_Tailor and
 * restores them. prepareJson refreshes styleData from the face before toJson serialises it. onLoad
 * parses the saved JSON, resolves each id through CompassColorPalette and sets any colour found on
 * the TailorFace singleton. initialize only rebuilds styleData.
 */
package com.solrerio.wearables.fenbetec.fs;

import android.content.Context;

import app.watchface.util.Strings;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;
import app.watchface.fs.CompassColorPalette;
import app.watchface.fs.TailorFace;

public class FSTailorConfigSettings extends JsonConfig {

    public static FSTailorConfigSettings instance;
    public FSTailorConfigSettings.FSTailorStyleData styleData;

    public FSTailorConfigSettings(Context context) {
        super("FS_Tailor", context);
    }

    /**
     * The null-context check runs only when the instance is first created. Every later call
     * returns that same instance regardless of its argument.
     */
    public static FSTailorConfigSettings getInstance(Context context) {
        if(instance == null) {
            if(context == null) throw new IllegalStateException("CANNOT INITIALIZE FS_Tailor CONFIG SETTINGS WITH NULL CONTEXT");
            instance = new FSTailorConfigSettings(context);
        }

        return instance;
    }

    @Override
    public void initialize() {
        final String json = getSavedJson();

        // An empty saved string gives a fresh FSTailorStyleData with both ids null, so nothing is
        // parsed.
        styleData = !json.isEmpty() ?
                DeviceInfo.getInstance().client.fromJson(json, FSTailorStyleData.class)
                : new FSTailorStyleData();

    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }

    @Override
    public void onLoad() {
        final String json = getSavedJson();

        styleData = !json.isEmpty() ?
                DeviceInfo.getInstance().client.fromJson(json, FSTailorStyleData.class)
                : new FSTailorStyleData();

        // Debug message is built but never used
        Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(styleData)).toString();

        ColorCatalog palette = new CompassColorPalette(context);
        // The dial and hand ids are checked separately. For example, saved JSON holding only a
        // handColor changes the hands and leaves the dial as it was.
        if(styleData.dialColor!=null) {
            StyleElement color = palette.findDialColorable(styleData.dialColor);
            if(color!=null) TailorFace.getInstance().setDialColor(color);
        }

        if(styleData.handColor!=null) {
            // The hand id is searched with findHandColorable, a different lookup from the dial's.
            // A null result means the colour is left unchanged.
            StyleElement color = palette.findHandColorable(styleData.handColor);
            if(color!=null) TailorFace.getInstance().setHandColor(color);
        }
    }

    @Override
    public void prepareJson() {
        // styleId is read from the face's dialColor and handColor, so both must already be set
        // before prepareJson runs.
        TailorFace watchFace = TailorFace.getInstance();

        // Both colour ids are refreshed from the face before saving.
        styleData.dialColor = watchFace.dialColor.styleId;
        styleData.handColor = watchFace.handColor.styleId;
    }

    public class FSTailorStyleData {
        @com.google.gson.annotations.Expose public String dialColor;
        @com.google.gson.annotations.Expose public String handColor;
    }
}
