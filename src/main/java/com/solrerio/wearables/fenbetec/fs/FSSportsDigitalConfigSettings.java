/*
 * Saves the SportsDigitalWatchFace dial and info colours as JSON under the key FS_SDigital, each
 * as a style id and a float array, and restores them. prepareJson fills styleData from the face,
 * and toJson serialises it. onLoad parses the saved JSON, resolves the two ids through ColorConfig
 * and sets them on the face singleton, then passes each non-null array to the face. initialize
 * rebuilds styleData only.
 */
package com.solrerio.wearables.fenbetec.fs;

import android.content.Context;

import app.watchface.util.Strings;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;
import app.watchface.fs.ColorConfig;
import app.watchface.fs.SportsDigitalWatchFace;

public final class FSSportsDigitalConfigSettings extends JsonConfig {

    public static FSSportsDigitalConfigSettings instance;
    public FSSportsDigitalConfigSettings.SportsDigitalStyleData styleData;

    public FSSportsDigitalConfigSettings(Context context) {
        super("FS_SDigital", context);
    }

    /**
     * Only the first call needs a non-null context. Later calls return the existing instance and
     * ignore the argument.
     */
    public static FSSportsDigitalConfigSettings getInstance(Context context) {
        if(instance == null) {
            if(context == null) throw new IllegalStateException("CANNOT INITIALIZE FS_SDigital CONFIG SETTINGS WITH NULL CONTEXT");
            instance = new FSSportsDigitalConfigSettings(context);
        }

        return instance;
    }

    @Override
    public void initialize() {
        final String json = getSavedJson();

        // An empty saved string gives a blank SportsDigitalStyleData whose fields are all null.
        styleData = !json.isEmpty() ?
                DeviceInfo.getInstance().client.fromJson(json, SportsDigitalStyleData.class)
                : new SportsDigitalStyleData();
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }

    @Override
    public void onLoad() {
        final String json = getSavedJson();

        styleData = !json.isEmpty() ?
                DeviceInfo.getInstance().client.fromJson(json, SportsDigitalStyleData.class)
                : new SportsDigitalStyleData();

        // Debug message is built but never used
        Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(styleData)).toString();

        // The dial id is resolved with findDialColorable and the info id with getInfoStyle. A null
        // result from either is skipped, so an unknown id leaves that colour as it was.
        ColorConfig palette = new ColorConfig(context);
        if(styleData.dialColor!=null) {
            StyleElement color = palette.findDialColorable(styleData.dialColor);
            if(color!=null) SportsDigitalWatchFace.getInstance().setDialColor(color);
        }

        if(styleData.infoColor!=null) {
            StyleElement color = palette.getInfoStyle(styleData.infoColor);
            if(color!=null) SportsDigitalWatchFace.getInstance().setInfoColor(color);
        }

        // The arrays need no lookup and are applied whenever present, even if the matching id was
        // not found.
        if(styleData.dialColorizedRGB != null) SportsDigitalWatchFace.getInstance().setMatrix(styleData.dialColorizedRGB);
        if(styleData.infoColorizedRGB != null) SportsDigitalWatchFace.getInstance().setAngles(styleData.infoColorizedRGB);
    }

    @Override
    public void prepareJson() {
        SportsDigitalWatchFace watchFace = SportsDigitalWatchFace.getInstance();

        // Pairings with onLoad: dialColor comes from dialStyle and infoColor from paintStyle.
        // infoColorizedRGB comes from angles and returns through setAngles. dialColorizedRGB comes
        // from matrix and returns through setMatrix. The arrays are held by reference, not copied.
        styleData.dialColor = watchFace.dialStyle.styleId;
        styleData.infoColor = watchFace.paintStyle.styleId;
        styleData.infoColorizedRGB = watchFace.angles;
        styleData.dialColorizedRGB = watchFace.matrix;
    }

    public class SportsDigitalStyleData {
        @com.google.gson.annotations.Expose public String infoColor;
        @com.google.gson.annotations.Expose public String dialColor;
        @com.google.gson.annotations.Expose public float[] infoColorizedRGB;
        @com.google.gson.annotations.Expose public float[] dialColorizedRGB;
    }
}
