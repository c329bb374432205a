/*
 * Saves the P51 face's dial colour as JSON under the key FS_P51 and puts it back onto the P51Face
 * singleton. prepareJson copies the face's dial style id into styleData, and toJson serialises it.
 * onLoad parses the saved JSON and applies the matching DialPalette colour to the face. initialize
 * only rebuilds styleData and leaves the face alone.
 */
package com.solrerio.wearables.fenbetec.fs;

import android.content.Context;

import app.watchface.util.Strings;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;
import app.watchface.fs.DialPalette;
import app.watchface.fs.P51Face;

public final class FSP51ConfigSettings extends JsonConfig {

    public static FSP51ConfigSettings instance;
    public FSP51ConfigSettings.FSP51StyleData styleData;

    public FSP51ConfigSettings(Context context) {
        super("FS_P51", context);
    }

    public static FSP51ConfigSettings getInstance(Context context) {
        // The context is checked only when no instance exists yet. Later calls return the same
        // object and ignore their argument, even a null one, so the first caller decides which
        // context is kept.
        if(instance == null) {
            if(context == null) throw new IllegalStateException("CANNOT INITIALIZE FS_P51 CONFIG SETTINGS WITH NULL CONTEXT");
            instance = new FSP51ConfigSettings(context);
        }

        return instance;
    }

    @Override
    public void initialize() {
        final String json = getSavedJson();

        // An empty saved string means nothing was stored, so a fresh FSP51StyleData with a null
        // dialColor is used instead of parsing.
        styleData = !json.isEmpty() ?
                DeviceInfo.getInstance().client.fromJson(json, FSP51StyleData.class)
                : new FSP51StyleData();
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }

    @Override
    public void onLoad() {
        final String json = getSavedJson();

        styleData = !json.isEmpty() ?
                DeviceInfo.getInstance().client.fromJson(json, FSP51StyleData.class)
                : new FSP51StyleData();

        // Debug message is built but never used
        Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(styleData)).toString();

        ColorCatalog palette = new DialPalette(context);
        // A null id or an id the palette cannot find leaves the face's current colour as it is.
        if(styleData.dialColor!=null) {
            StyleElement color = palette.findDialColorable(styleData.dialColor);
            if(color!=null) P51Face.getInstance().setItem3(color);
        }
    }

    @Override
    public void prepareJson() {
        P51Face watchFace = P51Face.getInstance();

        // Only the style id is stored, not the colour. onLoad maps it back to a colour through
        // DialPalette.findDialColorable.
        styleData.dialColor = watchFace.dialColor.styleId;
    }

    public class FSP51StyleData {
        @com.google.gson.annotations.Expose public String dialColor;
    }
}
