/*
 * Persists the FS_Grant face's four style choices (dial color, index color, index style, date
 * color) as JSON and moves them to and from the shared grant WatchFaceRenderer. onLoad reads the
 * saved JSON, or starts from an empty FSGrantStyleData when none is saved, then looks each id up
 * in a GrantColorPalette and applies any match to the renderer. Going the other way, prepareJson
 * copies the renderer's current style ids into styleData and toJson serializes that object. toJson
 * therefore reflects the renderer only after prepareJson has run.
 */
package com.solrerio.wearables.qfounder.fs_grant;

import android.content.Context;

import app.watchface.util.Strings;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;
import app.grant.face.GrantColorPalette;
import app.grant.face.WatchFaceRenderer;

import com.google.gson.annotations.Expose;

public final class FSGrantConfigSettings extends JsonConfig {
    /**
     * Created lazily by getInstance; once it exists, later calls return it and ignore their
     * Context argument.
     */
    public static FSGrantConfigSettings instance;
    /**
     * Stays null until initialize or onLoad assigns it; prepareJson and toJson both read it
     * without a null check.
     */
    public FSGrantStyleData styleData;

    public FSGrantConfigSettings(Context context) {
        super("FS_Grant", context);
    }

    /**
     * A null context is rejected only while no instance exists; after that, even a null context
     * returns the existing object.
     */
    public static FSGrantConfigSettings getInstance(Context context) {
        if (instance == null) {
            if (context == null)
                throw new IllegalStateException("CANNOT INITIALIZE "+"FS_Grant"+" CONFIG SETTINGS WITH NULL CONTEXT");
            instance = new FSGrantConfigSettings(context);
        }
        return instance;
    }

    @Override
    public void initialize() {
        String json = getSavedJson();

        // An empty saved string gives a fresh object whose four ids are all null; otherwise the
        // JSON is parsed into the four fields.
        if (json.isEmpty())
            styleData = new FSGrantStyleData();
        else
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSGrantStyleData.class);
    }

    @Override
    public void onLoad() {
        String json = getSavedJson();

        // With nothing saved, all four ids are null, so every lookup below is skipped and the
        // renderer keeps its current elements.
        if (json.isEmpty())
            styleData = new FSGrantStyleData();
        else
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSGrantStyleData.class);

        Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(styleData)).toString();

        // A new palette is built on each load; each category name picks the list that findStyle
        // searches.
        ColorCatalog catalog = new GrantColorPalette(context);

        // Each slot is applied only when its id is non-null and findStyle returns a match, so an
        // id absent from dial_colorable leaves the dial color unchanged.
        if (styleData.dialColor != null) {
            StyleElement dialItem = catalog.findStyle(catalog.getElementList("dial_colorable"), styleData.dialColor);

            if (dialItem != null)
                WatchFaceRenderer.getInstance().setDialColor(dialItem);
        }

        if (styleData.indexColor != null) {
            StyleElement indexItem = catalog.findStyle(catalog.getElementList("index_colorable"), styleData.indexColor);

            if (indexItem != null)
                WatchFaceRenderer.getInstance().setIndexColor(indexItem);
        }

        if (styleData.indexStyle != null) {
            // Index style ids are searched in the index_styleable list, which is separate from the
            // index_colorable list used for index colors.
            StyleElement indexItem = catalog.findStyle(catalog.getElementList("index_styleable"), styleData.indexStyle);

            if (indexItem != null)
                WatchFaceRenderer.getInstance().setIndexStyle(indexItem);
        }

        if (styleData.dateColor != null) {
            StyleElement dateItem = catalog.findStyle(catalog.getElementList("date_colorable"), styleData.dateColor);

            if (dateItem != null)
                WatchFaceRenderer.getInstance().setDateColor(dateItem);
        }
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }

    @Override
    public void prepareJson() {
        // Requires all four renderer elements and styleData to be non-null, since each styleId is
        // dereferenced directly.
        WatchFaceRenderer renderer = WatchFaceRenderer.getInstance();
        styleData.dialColor = renderer.dialColor.styleId;
        styleData.indexColor = renderer.indexColor.styleId;
        styleData.indexStyle = renderer.indexStyle.styleId;
        styleData.dateColor = renderer.dateColor.styleId;
    }

    /**
     * Serialized shape of the settings: four style id strings, each null when that slot has never
     * been saved.
     */
    public static class FSGrantStyleData {
        @Expose
        public String dateColor;
        @Expose
        public String dialColor;
        @Expose
        public String indexColor;
        @Expose
        public String indexStyle;
    }
}
