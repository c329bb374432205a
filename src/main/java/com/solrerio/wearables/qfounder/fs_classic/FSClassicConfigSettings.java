/*
 * Stores the classic face's four style choices (dial colour, index style, hand colour, date
 * colour) as JSON and applies them to the shared ClassicRenderer singleton. onLoad restores
 * styleData from the saved JSON, looks up each stored style id in a DialStyles catalog and pushes
 * any match to the renderer. prepareJson copies the renderer's current style ids back into
 * styleData, and toJson then serializes it. initialize restores styleData without touching the
 * renderer. getInstance creates one process-wide instance from the first non-null context.
 */
package com.solrerio.wearables.qfounder.fs_classic;

import android.content.Context;

import com.google.gson.annotations.Expose;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;
import watchface.fsclassic.dial.DialStyles;
import watchface.fsclassic.dial.ClassicRenderer;

public class FSClassicConfigSettings extends JsonConfig {
    /**
     * Null until onLoad or initialize runs. prepareJson and toJson use it without a null check, so
     * one of those must run first.
     */
    public FSClassicStyleData styleData;

    @Override
    public void onLoad() {

        String jsonString = getSavedJson();
        // An empty saved string means nothing was stored. The fresh object has all four ids null,
        // so every apply step below is skipped and the renderer keeps its current styles.
        if (!jsonString.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(jsonString, FSClassicStyleData.class);
        } else {
            styleData = new FSClassicStyleData();
        }
        String jsonOut = DeviceInfo.getInstance().client.toJson(styleData);
        String jStringExp = "JSON: " + jsonOut;


        // Built from the context held by the base class; used only to resolve the stored ids into
        // style elements.
        ColorCatalog colors = new DialStyles(context);
        String sString;

        // A style is applied only when an id was stored and the catalog still has an element for
        // it. An unknown id is skipped silently, leaving the renderer's previous choice in place.
        sString = styleData.dialColor;
        if (sString != null) {
            StyleElement sItem = colors.findDialColorable(sString);
            if (sItem != null)
                ClassicRenderer.getInstance().setDialColor(sItem);
        }

        sString = styleData.indexStyle;
        if (sString != null) {
            StyleElement sItem = colors.findIndexStyleable(sString);
            if (sItem != null)
                ClassicRenderer.getInstance().setIndexStyle(sItem);
        }

        sString = styleData.handColor;
        if (sString != null) {
            StyleElement sItem = colors.findHandColorable(sString);
            if (sItem != null)
                ClassicRenderer.getInstance().setHandColor(sItem);

        }

        sString = styleData.dateColor;
        if (sString != null) {
            StyleElement sItem = colors.findDateColorable(sString);
            if (sItem != null)
                ClassicRenderer.getInstance().setDateColor(sItem);
        }
    }

    @Override
    public void prepareJson() {
        ClassicRenderer renderer = ClassicRenderer.getInstance();
        // Captures the ids the renderer is showing now, so a later toJson reflects what the user
        // sees rather than what was last loaded.
        styleData.dialColor = renderer.dialColor.styleId;
        styleData.indexStyle = renderer.dialStyle.styleId;
        styleData.handColor = renderer.handColor.styleId;
        styleData.dateColor = renderer.dateColor.styleId;
    }

    public static FSClassicConfigSettings instance;

    public FSClassicConfigSettings(Context context) {
        super("FS_Classic", context);
    }

    /**
     * The context matters only on the first call. Later calls return the existing instance even
     * when passed null, and any different context is ignored.
     */
    public static FSClassicConfigSettings getInstance(Context context) {
        if (context == null && instance == null) {
            throw new IllegalStateException("CANNOT INITIALIZE FS_Classic CONFIG SETTINGS WITH NULL CONTEXT");
        } else if (instance == null) {
            instance = new FSClassicConfigSettings(context);
        }
        return instance;
    }

    @Override
    public void initialize() {
        // Same restore as onLoad, but nothing is pushed to the renderer.
        String jsonString = getSavedJson();
        if (!jsonString.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(jsonString, FSClassicStyleData.class);
        } else {
            styleData = new FSClassicStyleData();
        }
    }

    /**
     * Each field holds a style id string from the catalog, and a null field means no choice was
     * stored.
     */
    public static class FSClassicStyleData {
        @Expose public String dialColor;
        @Expose public String indexStyle;
        @Expose public String handColor;
        @Expose public String dateColor;
    }

    @Override
    public String toJson() {

        // Serializes styleData as it stands, so call prepareJson first to include the renderer's
        // current choices.
        return DeviceInfo.getInstance().client.toJson(styleData);
    }
}
