/*
 * Persists the fashion digital face's style choices as JSON under the "FS_Fashion_Digital" key, as
 * four style ids and three float arrays. onLoad rebuilds styleData from the saved JSON, or from an
 * empty record. It then resolves each saved id against a DialStyleCatalog list keyed by the part's
 * name and hands matches and arrays to the FashionDigitalFace singleton. prepareJson reads the
 * face's current elements and arrays back, so it must run before toJson for the JSON to match the
 * face.
 */
package com.solrerio.wearables.fenbetec.fs.fashiondigital;

import android.content.Context;

import app.watchface.ColorCatalog;
import app.fitness.DeviceInfo;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fashion.dial.DialStyleCatalog;
import app.fashion.dial.FashionDigitalFace;

import com.google.gson.annotations.Expose;

public class FSFashionDigitalConfigSettings extends JsonConfig {
    public static FSFashionDigitalConfigSettings instance;

    /**
     * The context is required only while no instance exists; later calls return the cached object
     * whatever context is passed.
     */
    public static FSFashionDigitalConfigSettings getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE FS_Fashion_Digital CONFIG SETTINGS WITH NULL CONTEXT");
            }

            instance = new FSFashionDigitalConfigSettings(context);
        }

        return instance;
    }

    public FSFashionDigitalStyleData styleData;

    public FSFashionDigitalConfigSettings(Context context) {
        super("FS_Fashion_Digital", context);
    }

    @Override
    public void initialize() {
        // Only parses the saved data; unlike onLoad, it never touches the face.
        String json = getSavedJson();
        if (!json.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSFashionDigitalStyleData.class);
        } else {
            styleData = new FSFashionDigitalStyleData();
        }
    }

    @Override
    public void onLoad() {
        String json = getSavedJson();
        if (!json.isEmpty()) {
            styleData = DeviceInfo.getInstance().client.fromJson(json, FSFashionDigitalStyleData.class);
        } else {
            styleData = new FSFashionDigitalStyleData();
        }

        String message = "JSON: " + DeviceInfo.getInstance().client.toJson(styleData);

        // A new catalog is built on every load. Each lookup first takes the list for a key such as
        // "dial_styleable", then has findStyle search it for the saved id.
        ColorCatalog catalog = new DialStyleCatalog();

        // A null id, or an id findStyle cannot match, leaves the face's current dial style in
        // place, so a style missing from the catalog is passed over with no error.
        if (styleData.dialStyle != null) {
            StyleElement dialStyle = catalog.findStyle(catalog.getElementList("dial_styleable"), styleData.dialStyle);
            if (dialStyle != null) {
                FashionDigitalFace.getInstance().setDialStyle(dialStyle);
            }
        }
        // For each part, the array setter runs before the named-element setter, so when both are
        // saved the element lookup is applied last.
        if (styleData.dialColorizedRGBA != null) {
            FashionDigitalFace.getInstance().setMatrix(styleData.dialColorizedRGBA);
        }
        if (styleData.dialColor != null) {
            StyleElement dialStyle = catalog.findStyle(catalog.getElementList("dial_colorable"), styleData.dialColor);
            if (dialStyle != null) {
                FashionDigitalFace.getInstance().setDialColor(dialStyle);
            }
        }

        if (styleData.infoColorizedRGBA != null) {
            FashionDigitalFace.getInstance().setAngles(styleData.infoColorizedRGBA);
        }
        if (styleData.infoColor != null) {
            StyleElement infoStyle = catalog.findStyle(catalog.getElementList("info_colorable"), styleData.infoColor);
            if (infoStyle != null) {
                FashionDigitalFace.getInstance().setInfoColor(infoStyle);
            }
        }

        if (styleData.digitsColorizedRGBA != null) {
            FashionDigitalFace.getInstance().setOffset(styleData.digitsColorizedRGBA);
        }
        if (styleData.digitsColor != null) {
            StyleElement digitsStyle = catalog.findStyle(catalog.getElementList("digits_colorable"), styleData.digitsColor);
            if (digitsStyle!= null) {
                FashionDigitalFace.getInstance().setDigitsColor(digitsStyle);
            }
        }
    }

    @Override
    public void prepareJson() {
        // Reads styleId from dialColor, infoColor, digitsColor and dialStyle on the face, so all
        // four must be non-null when this runs. The arrays are stored by reference, not copied.
        styleData.dialColor = FashionDigitalFace.getInstance().dialColor.styleId;
        styleData.dialColorizedRGBA = FashionDigitalFace.getInstance().dialColorizedRGBA;

        styleData.infoColor = FashionDigitalFace.getInstance().infoColor.styleId;;
        styleData.infoColorizedRGBA = FashionDigitalFace.getInstance().infoColorizedRGBA;

        styleData.digitsColor = FashionDigitalFace.getInstance().digitsColor.styleId;;
        styleData.digitsColorizedRGBA = FashionDigitalFace.getInstance().digitsColorizedRGBA;

        styleData.dialStyle = FashionDigitalFace.getInstance().dialStyle.styleId;;
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client.toJson(styleData);
    }



    /**
     * Fashion Digital Style Data
     *
     * <p>Java representation of the json data to be saved to/read from persistent storage
     */
    public static class FSFashionDigitalStyleData {
        /**
         * Each of dial, info and digits pairs a style id, which is looked up by name on load, with
         * an RGBA array that is passed to the face unchanged.
         */
        @Expose
        public String dialColor;
        @Expose
        public float dialColorizedRGBA[];

        @Expose
        public String infoColor;
        @Expose
        public float infoColorizedRGBA[];

        @Expose
        public String digitsColor;
        @Expose
        public float digitsColorizedRGBA[];

        @Expose
        public String dialStyle;
    }
}
