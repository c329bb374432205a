/*
 * Saves five style choices of the SportsAnalogSurface face as JSON under the key FS_SANALOG and
 * restores them. prepareJson reads the face's current styles and colour arrays into styleData
 * before toJson serialises it. onLoad parses the saved JSON, looks up each saved id in the
 * ThemeOptions element list for its role, and pushes each style found, plus each non-null array,
 * onto the surface singleton. Each field is applied on its own, so a missing or unknown value
 * leaves only that part of the face unchanged.
 */
package com.solrerio.wearables.fenbetec.fs;

import android.content.Context;

import java.util.List;

import app.watchface.util.Strings;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;
import app.watchface.fs.SportsAnalogSurface;
import app.watchface.fs.ThemeOptions;

public final class FSSportsAnalogConfigSettings extends JsonConfig {

    public static FSSportsAnalogConfigSettings instance;
    public FSSportsAnalogConfigSettings.SportsAnalogStyleData styleData;

    public FSSportsAnalogConfigSettings(Context context) {
        super("FS_SANALOG", context);
    }

    public static FSSportsAnalogConfigSettings getInstance(Context context) {
        // The context is checked only on first creation. Every later call returns the stored
        // instance whatever context is passed.
        if(instance == null) {
            if(context == null) throw new IllegalStateException("CANNOT INITIALIZE FS_SANALOG CONFIG SETTINGS WITH NULL CONTEXT");
            instance = new FSSportsAnalogConfigSettings(context);
        }

        return instance;
    }

    @Override
    public void initialize() {
        final String json = getSavedJson();

        // With nothing saved, every field of the new SportsAnalogStyleData is null, and onLoad
        // then applies nothing.
        styleData = !json.isEmpty() ?
                DeviceInfo.getInstance().client.fromJson(json, SportsAnalogStyleData.class)
                : new SportsAnalogStyleData();
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }

    @Override
    public void onLoad() {
        final String json = getSavedJson();

        styleData = !json.isEmpty() ?
                DeviceInfo.getInstance().client.fromJson(json, SportsAnalogStyleData.class)
                : new SportsAnalogStyleData();

        // Debug message is built but never used
        Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(styleData)).toString();

        ColorCatalog palette = new ThemeOptions(context);
        if(styleData.dialColor!=null) {
            // Each id is searched only in the list named for its role (dial_colorable,
            // info_colorable, index_styleable). An id that findStyle does not find in that list
            // gives null and is skipped.
            List<StyleElement> colors = palette.getElementList("dial_colorable");
            StyleElement color = palette.findStyle(colors, styleData.dialColor);
            if(color!=null)
                SportsAnalogSurface.getInstance().setDialColor(color);
        }

        if(styleData.infoColor!=null) {
            List<StyleElement> colors = palette.getElementList("info_colorable");
            StyleElement color = palette.findStyle(colors, styleData.infoColor);
            if(color!=null)
                SportsAnalogSurface.getInstance().setInfoColor(color);
        }

        // The float arrays go straight to the surface with no palette lookup, so they are applied
        // even when the matching colour id was missing or unknown.
        if(styleData.dialColorizedRGB != null)
            SportsAnalogSurface.getInstance().setMatrix(styleData.dialColorizedRGB);

        if(styleData.infoColorizedRGB != null)
            SportsAnalogSurface.getInstance().setAngles(styleData.infoColorizedRGB);

        if(styleData.style != null) {
            List<StyleElement> styles = palette.getElementList("index_styleable");
            StyleElement style = palette.findStyle(styles, styleData.style);

            // indexStyle is assigned as a field, not through a setter like the colours, so
            // textureDirty is set here as well.
            if(style != null) {
                SportsAnalogSurface watchFace = SportsAnalogSurface.getInstance();
                watchFace.indexStyle = style;
                watchFace.textureDirty.set(true);
            }
        }
    }

    @Override
    public void prepareJson() {
        SportsAnalogSurface watchFace = SportsAnalogSurface.getInstance();

        // Pairings to keep in step with onLoad: dialColor comes from backgroundStyle and goes back
        // through setDialColor. infoColor comes from dialStyle and goes back through setInfoColor.
        // infoColorizedRGB comes from indexColor and returns through setAngles. dialColorizedRGB
        // comes from backgroundColor and returns through setMatrix.
        styleData.dialColor = watchFace.backgroundStyle.styleId;
        styleData.infoColor = watchFace.dialStyle.styleId;
        // The arrays are assigned by reference, so styleData holds the face's own arrays until
        // they are serialised.
        styleData.infoColorizedRGB = watchFace.indexColor;
        styleData.dialColorizedRGB = watchFace.backgroundColor;
        styleData.style = watchFace.indexStyle.styleId;
    }

    public class SportsAnalogStyleData {
        @com.google.gson.annotations.Expose public String dialColor;
        @com.google.gson.annotations.Expose public String infoColor;
        @com.google.gson.annotations.Expose public float[] infoColorizedRGB;
        @com.google.gson.annotations.Expose public float[] dialColorizedRGB;
        @com.google.gson.annotations.Expose public String style;
    }
}
