/*
 * Stores a dial colour id and a grid mode ordinal as JSON and applies them to the FenneLiaRenderer
 * singleton. onLoad rebuilds styleData from the saved JSON, or from an empty record. It then
 * resolves the dial colour and always sets the pixel grid mode. prepareJson reads both values back
 * from the renderer before toJson writes them.
 */
package com.solrerio.wearables.fenbetec.fs.fennelia;

import android.content.Context;

import app.watchface.ColorCatalog;
import app.fitness.DeviceInfo;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.text.render.Colors;
import app.fennelia.render.ExtendedColorPalette;
import app.fennelia.render.FenneLiaRenderer;

import com.google.gson.annotations.Expose;

/**
 * Settings for the big-tic face, persisted as JSON under the "FS_Big_Tic" key and applied to the
 * shared FenneLiaRenderer on load.
 */
public final class FSFenneLiaConfigSettings extends JsonConfig {
    public static FSFenneLiaConfigSettings instance;

    /**
     * The context is required only while no instance exists; later calls return the cached object
     * whatever context is passed.
     */
    public static FSFenneLiaConfigSettings getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE FS_Big_Tic CONFIG SETTINGS WITH NULL CONTEXT");
            }

            instance = new FSFenneLiaConfigSettings(context);
        }

        return instance;
    }

    public FSFenneLiaStyleData styleData;

    public FSFenneLiaConfigSettings(Context context) {
        super("FS_Big_Tic", context);
    }

    @Override
    public void initialize() {
        // An empty saved string yields dialColor null and mode 0, and initialize does not touch
        // the renderer.
        String json = getSavedJson();
        if (!json.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSFenneLiaStyleData.class);
        } else {
            styleData = new FSFenneLiaStyleData();
        }
    }

    @Override
    public void onLoad() {
        String json = getSavedJson();
        if (!json.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSFenneLiaStyleData.class);
        } else {
            styleData = new FSFenneLiaStyleData();
        }

        String message = "JSON: " + DeviceInfo.getInstance().client.toJson(styleData);

        // Built from the config's context on every load.
        ColorCatalog colorPalette = new ExtendedColorPalette(context);
        if (styleData.dialColor != null) {
            // "background_image" is never looked up in the palette. A new element with that id and
            // white at index 0 is built instead, so it still applies if the palette has no such
            // entry.
            if (styleData.dialColor.equals("background_image")) {
                StyleElement dialColor = new StyleElement("background_image");
                dialColor.setColorRgba(0, Colors.WHITE);
                FenneLiaRenderer.getInstance().setDialColor(dialColor);
            } else {
                // An id the palette does not know gives null, and the renderer keeps its current
                // dial.
                StyleElement dialColor = colorPalette.findDialColorable(styleData.dialColor);
                if (dialColor != null) {
                    FenneLiaRenderer.getInstance().setDialColor(dialColor);
                }
            }
        }
        // Runs even with no saved data. An empty record has mode 0, so setMode(0) is applied.
        FenneLiaRenderer.getInstance().pixelGrid.setMode(styleData.mode);

    }

    @Override
    public void prepareJson() {
        // currentDial must be non-null here, or reading styleId throws.
        styleData.dialColor = FenneLiaRenderer.getInstance().currentDial.styleId;
        // Stores the enum ordinal, so the saved number depends on declaration order; reordering
        // the enum's constants changes which mode an old saved value restores.
        styleData.mode = FenneLiaRenderer.getInstance().pixelGrid.mode.ordinal();
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }



    /**
     * FenneLia Style Data
     *
     * <p>Java representation of the json data to be saved to/read from persistent storage
     */
    public static class FSFenneLiaStyleData {
        @Expose
        public String dialColor;
        @Expose
        public int mode;
    }
}
