/*
 * Stores the analog face's style choices (dial style id, dial colour array and accent style id)
 * and moves them between saved JSON and the MovemberAnalogFace singleton. initialize and onLoad
 * parse the saved JSON into styleData, and onLoad also applies each stored value to the face.
 * prepareJson copies the face's current values back, and toJson serializes them. styleData starts
 * out null, so initialize or onLoad has to run before prepareJson or toJson use it.
 */
package com.solrerio.wearables.fenbetec.fs.movemberanalog;

import android.content.Context;

import app.watchface.util.Strings;
import com.google.gson.annotations.Expose;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;
import watchface.movember.analog.ColorPresets;
import watchface.movember.analog.MovemberAnalogFace;

public final class FSMovemberAnalogConfigSettings extends JsonConfig {
    /**
     * Shared instance that getInstance creates on first use.
     */
    public static FSMovemberAnalogConfigSettings instance;
    public FSMovemberStyleData styleData; //WILL BE RETURNED AS JSON WHEN CONFIG IS SAVED
    public static class FSMovemberStyleData {
        @Expose
        public String dialColor;
        @Expose
        public float[] dialColorizedRGB;
        @Expose
        public String accentColor;
    }

    public FSMovemberAnalogConfigSettings(Context context) {
        super("FS_Movember_Analog", context);
    }

    /**
     * A context is needed only on the first call, which creates the instance; later calls return
     * that instance and ignore the argument.
     */
    public static FSMovemberAnalogConfigSettings getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE FS_Movember_Analog CONFIG SETTINGS WITH NULL CONTEXT");
            }
            instance = new FSMovemberAnalogConfigSettings(context);
        }
        return instance;
    }

    @Override
    public void initialize() {
        String savedJson = getSavedJson();
        // An empty saved string gives a new style object whose fields are all null, so onLoad then
        // applies nothing.
        styleData = savedJson.isEmpty() ? new FSMovemberStyleData() : DeviceInfo.getInstance().client.fromJson(savedJson, FSMovemberStyleData.class);
    }

    @Override
    public void onLoad() {
        String savedJson = getSavedJson();
        styleData = savedJson.isEmpty() ? new FSMovemberStyleData() : DeviceInfo.getInstance().client.fromJson(savedJson, FSMovemberStyleData.class);
        String json = DeviceInfo.getInstance().client.toJson(styleData);
        Strings.newStringBuilder("JSON: ").append(json).toString();
        ColorPresets styleProvider = new ColorPresets();
        // A value is applied only when it is present. A style id that the preset lookup cannot
        // resolve returns null and leaves the face as it is, so JSON that holds only dialColor
        // changes the dial and keeps the accent.
        if (styleData.dialColor != null) {
            StyleElement dialStyle = styleProvider.findDialColorable(styleData.dialColor);
            if (null != dialStyle) {
                MovemberAnalogFace.getInstance().setDialColor(dialStyle);
            }
        }
        if (styleData.dialColorizedRGB != null) {
            MovemberAnalogFace.getInstance().setMatrix(styleData.dialColorizedRGB);
        }
        if (styleData.accentColor != null) {
            StyleElement accentStyle = styleProvider.getAccentStyle(styleData.accentColor);
            if (null != accentStyle) {
                MovemberAnalogFace.getInstance().setAccentColor(accentStyle);
            }
        }
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }

    @Override
    public void prepareJson() {
        //WRITE CURRENT STATE TO CONFIG SETTINGS
        MovemberAnalogFace interactiveFace = MovemberAnalogFace.getInstance();
        // Only style ids are stored, so onLoad has to resolve them again through ColorPresets; the
        // colour array is stored as the face's own array reference.
        styleData.dialColor = interactiveFace.dialColor.styleId;
        styleData.dialColorizedRGB = interactiveFace.dialColorizedRgba;
        styleData.accentColor = interactiveFace.accentColor.styleId;
    }
}
