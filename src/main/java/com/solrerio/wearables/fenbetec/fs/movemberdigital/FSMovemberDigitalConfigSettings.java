/*
 * Stores the digital face's style choices (dial and accent style ids, each with a colour array)
 * and moves them between saved JSON and the MovemberDigitalFace singleton. initialize and onLoad
 * parse the saved JSON into styleData, and onLoad also applies each stored value to the face
 * through DialColorOptions. prepareJson copies all four values back from the face, and toJson
 * serializes them. styleData starts out null, so one of the loading methods has to run before
 * prepareJson or toJson.
 */
package com.solrerio.wearables.fenbetec.fs.movemberdigital;

import android.content.Context;

import app.watchface.util.Strings;
import com.google.gson.annotations.Expose;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;
import app.watchface.movember.DialColorOptions;
import app.watchface.movember.MovemberDigitalFace;

public final class FSMovemberDigitalConfigSettings extends JsonConfig {
    /**
     * Shared instance that getInstance creates on first use.
     */
    public static FSMovemberDigitalConfigSettings instance;
    public FSMovemberStyleData styleData; //WILL BE RETURNED AS JSON WHEN CONFIG IS SAVED
    public static class FSMovemberStyleData {
        @Expose
        public String dialColor;
        @Expose
        public float[] dialColorizedRGB;
        @Expose
        public String accentColor;
        @Expose
        public float[] accentColorizedRGB;
    }

    public FSMovemberDigitalConfigSettings(Context context) {
        super("FS_Movember_Digital", context);
    }

    /**
     * A context is needed only on the first call, which creates the instance; later calls ignore
     * the argument.
     */
    public static FSMovemberDigitalConfigSettings getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE FS_Movember_Digital CONFIG SETTINGS WITH NULL CONTEXT");
            }
            instance = new FSMovemberDigitalConfigSettings(context);
        }
        return instance;
    }

    @Override
    public void initialize() {
        String savedJson = getSavedJson();
        // An empty saved string gives a style object whose four fields are all null, so onLoad
        // then changes nothing on the face.
        styleData = savedJson.isEmpty() ? new FSMovemberStyleData() : DeviceInfo.getInstance().client.fromJson(savedJson, FSMovemberStyleData.class);
    }

    @Override
    public void onLoad() {
        String savedJson = getSavedJson();
        styleData = savedJson.isEmpty() ? new FSMovemberStyleData() : DeviceInfo.getInstance().client.fromJson(savedJson, FSMovemberStyleData.class);
        String json = DeviceInfo.getInstance().client.toJson(styleData);
        Strings.newStringBuilder("JSON: ").append(json).toString();
        DialColorOptions styleProvider = new DialColorOptions();
        // Each of the four values is applied on its own and only when present. An id that
        // DialColorOptions cannot resolve leaves that style unchanged, so a saved accent array
        // without an accent id still updates the accent colour array.
        if (styleData.dialColor != null) {
            StyleElement dialStyle = styleProvider.findDialColorable(styleData.dialColor);
            if (null != dialStyle) {
                MovemberDigitalFace.getInstance().setDialColor(dialStyle);
            }
        }
        if (styleData.dialColorizedRGB != null) {
            MovemberDigitalFace.getInstance().setDialColorizedRgba(styleData.dialColorizedRGB);
        }
        if (styleData.accentColor != null) {
            StyleElement accentStyle = styleProvider.getAccentStyle(styleData.accentColor);
            if (null != accentStyle) {
                MovemberDigitalFace.getInstance().setAccentColor(accentStyle);
            }
        }
        // The accent colour array is restored apart from the accent style id, which the config
        // activity uses when the accent is colorized.
        if (styleData.accentColorizedRGB != null) {
            MovemberDigitalFace.getInstance().setAccentColorizedRgba(styleData.accentColorizedRGB);
        }
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }

    @Override
    public void prepareJson() {
        //WRITE CURRENT STATE TO CONFIG SETTINGS
        MovemberDigitalFace interactiveFace = MovemberDigitalFace.getInstance();
        // Style ids are stored and not the style objects, so onLoad resolves them again; both
        // colour arrays are stored as the face's own array references.
        styleData.dialColor = interactiveFace.dialColor.styleId;
        styleData.dialColorizedRGB = interactiveFace.dialColorizedRgba;
        styleData.accentColor = interactiveFace.accentColor.styleId;
        styleData.accentColorizedRGB = interactiveFace.accentColorizedRgba;
    }
}
