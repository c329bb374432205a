/*
 * Keeps the FS_Ralsara face's style in step with the RalsaraDial singleton. onLoad parses the
 * saved JSON and passes its styleId to setIndex. prepareJson copies the dial's dialColor back into
 * styleData, and toJson serializes that, so saved output reflects the dial only after prepareJson
 * runs.
 */
package com.solrerio.wearables.qfounder.fs_ralsara;

import android.content.Context;

import app.watchface.JsonConfig;
import app.fitness.DeviceInfo;
import app.ralsara.RalsaraDial;

import app.watchface.util.Strings;

import com.google.gson.annotations.Expose;

/**
 * Settings for the FS_Ralsara face, holding a single style index stored under the "FS_Ralsara"
 * key.
 */
public final class FSRalsaraConfigSettings extends JsonConfig {
    public static FSRalsaraConfigSettings instance;
    public FSRalsaraStyleData styleData;

    public FSRalsaraConfigSettings(Context context) {
        super("FS_Ralsara", context);
    }

    /**
     * A null context throws only before the first creation; after that the stored instance is
     * returned whatever context is given.
     */
    public static FSRalsaraConfigSettings getInstance(Context context) {
        if (instance == null) {
            if (context == null)
                throw new IllegalStateException("CANNOT INITIALIZE "+"FS_Ralsara"+" CONFIG SETTINGS WITH NULL CONTEXT");
            instance = new FSRalsaraConfigSettings(context);
        }
        return instance;
    }

    @Override
    public void initialize() {
        String json = getSavedJson();

        if (json.isEmpty())
            styleData = new FSRalsaraStyleData();
        else
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSRalsaraStyleData.class);
    }

    @Override
    public void onLoad() {
        String json = getSavedJson();

        // With nothing saved, styleId keeps the int default 0, so setIndex(0) still runs.
        if (json.isEmpty())
            styleData = new FSRalsaraStyleData();
        else
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSRalsaraStyleData.class);

        Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(styleData)).toString();

        RalsaraDial.getInstance().setIndex(styleData.styleId);
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }

    @Override
    public void prepareJson() {
        RalsaraDial renderer = RalsaraDial.getInstance();
        // Reads dialColor, the same field the config activity uses to index styleIcons.
        styleData.styleId = renderer.dialColor;
    }

    public static class FSRalsaraStyleData{
        /**
         * Being an int, it is 0 unless a value is read from JSON.
         */
        @Expose
        public int styleId;
    }
}
