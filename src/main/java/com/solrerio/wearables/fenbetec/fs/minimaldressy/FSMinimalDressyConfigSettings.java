/*
 * Keeps the Minimal Dressy face style as JSON under the name "FS_Minimal_Dressy" and moves it
 * between that JSON and the shared MinimalDressyFace singleton. prepareJson copies the face's
 * current style ids and RGBA arrays into styleData, and toJson serialises styleData with the
 * DeviceInfo client. onLoad parses the saved JSON back and applies each field that is set and is
 * found in its DialColorCatalog list; initialize only parses and leaves the face alone. One of
 * initialize or onLoad must run before prepareJson so that styleData is not null, and prepareJson
 * must run before toJson for the JSON to match the face.
 */
package com.solrerio.wearables.fenbetec.fs.minimaldressy;

import android.content.Context;

import app.watch.dial.colors.DialColorCatalog;
import app.watch.dial.colors.MinimalDressyFace;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;

public class FSMinimalDressyConfigSettings extends JsonConfig {

    /**
     * Gson-exposed snapshot of the face style; the string fields hold styleId values that are
     * matched against catalog element lists, and a null field means "not saved", which onLoad
     * skips.
     */
    public static class FSMinimalDressyStyleData {

        @com.google.gson.annotations.Expose public String dialColor;
        @com.google.gson.annotations.Expose public float[] dialColorizedRGBA;
        @com.google.gson.annotations.Expose public String indexColor;
        @com.google.gson.annotations.Expose public String trackingColor;
        @com.google.gson.annotations.Expose public float[] trackColorizedRGBA;
        @com.google.gson.annotations.Expose public String indexOptions;
        @com.google.gson.annotations.Expose public String complicationOptions;
    }


    /* -------------------------- SINGLETON STUFF --------------------------- */
    public static FSMinimalDressyConfigSettings instance;    // locked to MINIMAL DRESSY Watch Face


    /**
     * The context is only needed on the first call; once the instance exists, any later call
     * returns it, even with a null context.
     */
    public static FSMinimalDressyConfigSettings getInstance(Context context) {
        if(instance == null) {
            if(context != null) {
                instance = new FSMinimalDressyConfigSettings(context);
            } else {
                throw new IllegalStateException("CANNOT INITIALIZE FS_Minimal_Dressy CONFIG SETTINGS WITH NULL CONTEXT");
            }
        }

        return instance;
    }


    /**
     * The name passed here is the same key the config activity uses with
     * WatchFaceUtils.getConfigSettings and as the picker intent's "watchface" extra.
     */
    public FSMinimalDressyConfigSettings(Context context) {
        super("FS_Minimal_Dressy", context);
    }

    /* -------------------------- SINGLETON STUFF --------------------------- */

    public FSMinimalDressyStyleData styleData;


    @Override
    public void initialize() {
        String savedJson = getSavedJson();
        // An empty saved string means nothing has been stored yet, so styleData starts with every
        // field null.
        if(!savedJson.isEmpty()) {
            this.styleData = DeviceInfo.getInstance().client.fromJson(savedJson, FSMinimalDressyStyleData.class);
        } else {
            this.styleData = new FSMinimalDressyStyleData();
        }
    }


    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }


    @Override
    public void onLoad() {
        String jsonData = getSavedJson();
        // Same parse rule as initialize, but the result is then pushed into the face below.
        styleData =
                (!jsonData.isEmpty()) ? DeviceInfo.getInstance().client.fromJson(jsonData, FSMinimalDressyStyleData.class) : new FSMinimalDressyStyleData();

        "JSON: ".concat(DeviceInfo.getInstance().client.toJson(styleData));
        // Each lookup picks a named element list from a new catalog and searches it by the saved
        // styleId.
        ColorCatalog catalog = new DialColorCatalog();

        String dialColor = this.styleData.dialColor;
        if(dialColor != null) {
            StyleElement element = catalog.findStyle(catalog.getElementList("dial_colorable"), dialColor);
            // findStyle gives null for an id that is not in the list, and the face then keeps its
            // current value for that setting.
            if(element != null) {
                MinimalDressyFace.getInstance().setDialColor(element);
            }
        }


        // The RGBA array is applied on its own, so it still takes effect when the dial colour id
        // is missing or unknown.
        if(this.styleData.dialColorizedRGBA != null) {
            MinimalDressyFace.getInstance().setMatrix(this.styleData.dialColorizedRGBA);
        }

        String indexColor = this.styleData.indexColor;
        if(indexColor != null) {
            StyleElement element = catalog.findStyle(catalog.getElementList("index_colorable"), indexColor);
            if(element != null) {
                MinimalDressyFace.getInstance().setIndexColor(element);
            }
        }

        String trackColor = this.styleData.trackingColor;
        if(trackColor != null) {
            StyleElement element = catalog.findStyle(catalog.getElementList("track_colorable"), trackColor);
            if(element != null) {
                MinimalDressyFace.getInstance().setTrackColor(element);
            }
        }

        if(this.styleData.trackColorizedRGBA != null) {
            MinimalDressyFace.getInstance().setIndexColorizedRGBA(this.styleData.trackColorizedRGBA);
        }


        String indexOption = this.styleData.indexOptions;
        if(indexOption != null) {
            StyleElement element = catalog.findStyle(catalog.getElementList("index_styleable"), indexOption);
            if(element != null) {
                MinimalDressyFace.getInstance().setIndexStyle(element);
            }
        }

        String complicationOption = this.styleData.complicationOptions;
        if(complicationOption != null) {
            // The complication option is looked up in the "sub_eye_styleable" list, the same list
            // the config activity offers for slot 5, and is applied as the face's background
            // style.
            StyleElement element = catalog.findStyle(catalog.getElementList("sub_eye_styleable"), complicationOption);
            if(element != null) {
                MinimalDressyFace.getInstance().setBackgroundStyle(element);
            }
        }
    }


    @Override
    public void prepareJson() {

        // None of these getters or fields is null-checked, so the face must already have a dial
        // colour, index colour, index style and background style set.
        MinimalDressyFace face = MinimalDressyFace.getInstance();
        this.styleData.dialColor = face.getDialColor().styleId;
        this.styleData.dialColorizedRGBA = face.getMatrix();

        this.styleData.indexColor = face.getIndexColor().styleId;

        this.styleData.trackingColor = face.indexColor.styleId;
        this.styleData.trackColorizedRGBA = face.indexColorizedRGBA;

        this.styleData.indexOptions = face.getIndexStyle().styleId;
        this.styleData.complicationOptions = face.backgroundStyle.styleId;

    }


}
