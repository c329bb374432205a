/*
 * Stores the digital face's style as JSON and applies it to the DigitalWatchFace singleton. The
 * stored style covers three style ids (dial, digits, accent), three RGB float arrays and a
 * legacy-mode flag. onLoad restores styleData, resolves the ids in a ColorPalette, passes any
 * stored arrays to the renderer and sets legacy mode. prepareJson reads the renderer's current
 * ids, arrays and flag back into styleData for toJson. getInstance keeps one process-wide instance
 * created from the first non-null context.
 */
package com.solrerio.wearables.qfounder.fs_digital;

import android.content.Context;

import com.google.gson.annotations.Expose;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;
import face.digital.ColorPalette;
import face.digital.DigitalWatchFace;

public final class FSDigitalConfigSettings extends JsonConfig {
    /**
     * Null until onLoad or initialize runs, and prepareJson writes into it directly.
     */
    public FSDigitalStyleData styleData;

    @Override
    public void onLoad() {
        String jsonString = getSavedJson();
        // Null or empty saved text falls back to a fresh object, so every id and array is null and
        // legacyModeEnabled is false.
        if (jsonString != null && !jsonString.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(jsonString, FSDigitalStyleData.class);
        } else {
            styleData = new FSDigitalStyleData();
        }
        String jsonOut = DeviceInfo.getInstance().client.toJson(styleData);
        String jStringExp = "JSON: " + jsonOut;


        // Unlike the classic face, this catalog needs no context.
        ColorCatalog colors = new ColorPalette();
        String sString;

        DigitalWatchFace digitalRenderer = DigitalWatchFace.getInstance();
        sString = styleData.dialColor;
        StyleElement sD;
        if(sString != null) {
            sD = colors.findDialColorable(sString);
            if(sD != null)
                digitalRenderer.setDialColor(sD);
        }

        sString = styleData.digitsColor;
        if(sString != null) {
            // Digits and accent are looked up in the lists keyed "digits_colorable" and
            // "accent_colorable", the same keys the config screen sends to the picker.
            sD = colors.findStyle(colors.getElementList("digits_colorable"), sString);
            if(sD != null)
                digitalRenderer.setDigitsColor(sD);
        }

        sString = styleData.accentColor;
        if(sString != null) {
            sD = colors.findStyle(colors.getElementList("accent_colorable"), sString);
            if(sD != null)
                digitalRenderer.setAccentColor(sD);
        }

        // Each array is applied only when present. A missing one leaves the renderer's current
        // value.
        float[] rgb = styleData.dialColorizedRGB;
        if(rgb != null) {
            digitalRenderer.setMatrix(rgb);
        }

        rgb = styleData.digitsColorizedRGB;
        if(rgb != null) {
            digitalRenderer.setOffset(rgb);
        }

        rgb = styleData.accentColorizedRGB;
        if(rgb != null) {
            digitalRenderer.setTransform(rgb);
        }
        // Applied unconditionally. For fresh data the flag is false, so legacy mode is turned off
        // when nothing was saved.
        digitalRenderer.setLegacyMode(styleData.legacyModeEnabled);
    }

    @Override
    public void prepareJson() {
        DigitalWatchFace renderer = DigitalWatchFace.getInstance();
        styleData.dialColor = renderer.dialColor.styleId;
        styleData.digitsColor = renderer.digitsColor.styleId;
        styleData.accentColor = renderer.accentColor.styleId;

        // The arrays round-trip through the renderer fields dialRgb, digitsRgb and contrastRgb.
        // The accent data is stored from contrastRgb.
        styleData.dialColorizedRGB = renderer.dialRgb;
        styleData.digitsColorizedRGB = renderer.digitsRgb;
        styleData.accentColorizedRGB = renderer.contrastRgb;
        styleData.legacyModeEnabled = renderer.legacyMode;
    }

    public static FSDigitalConfigSettings instance;

    public FSDigitalConfigSettings(Context context) {
        super("FS_Digital", context);
    }

    /**
     * The context matters only on first creation. Later calls return the existing instance
     * regardless of the argument.
     */
    public static FSDigitalConfigSettings getInstance(Context context) {
        if (context == null && instance == null) {
            throw new IllegalStateException("CANNOT INITIALIZE FS_Digital CONFIG SETTINGS WITH NULL CONTEXT");
        } else if (instance == null) {
            instance = new FSDigitalConfigSettings(context);
        }
        return instance;
    }

    @Override
    public void initialize() {
        // Same restore as onLoad, without applying anything to the renderer.
        String jsonString = getSavedJson();
        if (jsonString != null && !jsonString.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(jsonString, FSDigitalStyleData.class);
        } else {
            styleData = new FSDigitalStyleData();
        }


    }

    /**
     * The ids are catalog style ids, and the three arrays are the colorized RGB values.
     */
    public static class FSDigitalStyleData {
        @Expose public String dialColor;
        @Expose public String digitsColor;
        @Expose public String accentColor;
        @Expose public float[] dialColorizedRGB;
        @Expose public float[] digitsColorizedRGB;
        @Expose public float[] accentColorizedRGB;
        @Expose public boolean legacyModeEnabled;
    }

    @Override
    public String toJson() {

        // Serializes styleData as it stands, so call prepareJson first to capture the renderer's
        // state.
        return DeviceInfo.getInstance().client.toJson(styleData);
    }
}
