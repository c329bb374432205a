/*
 * Stores the Seasonal face's settings as JSON under "FS_Seasonal" and applies them to the
 * SeasonalWatchFace singleton. FSSeasonalStyleData is the Gson container. initialize and onLoad
 * parse the saved JSON, or start from an empty container, and onLoad then resolves each stored id
 * through SeasonalDialCatalog and pushes the result into the face. prepareJson copies the face's
 * current styles back into the container, so it must run before toJson for the output to match the
 * face. getInstance creates one shared instance lazily.
 */
package com.solrerio.wearables.fs.faces.seasonal;

import android.content.Context;

import com.google.gson.annotations.Expose;
import app.fitness.DeviceInfo;
import app.seasonal.face.SeasonalDialCatalog;
import app.seasonal.face.SeasonalWatchFace;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;

public final class FSSeasonalConfigSettings extends JsonConfig {

    // region GSON
    public class FSSeasonalStyleData {
        // GSON CONTAINER CLASS

        @Expose
        public String dialStyle;
        @Expose
        public String textColor;
        /**
         * Gradient colors as float arrays, handed unchanged to setTopColor and setBottomColor in
         * onLoad.
         */
        @Expose
        public float[] topColorizedRGBA;
        @Expose
        public float[] bottomColorizedRGBA;
        @Expose
        public String timeFont;
        @Expose
        public String timePosition;
    }
    //endregion

    //region static methods and fields
    public static FSSeasonalConfigSettings instance = null;

    /**
     * Only the first call needs a context; once the instance exists, the argument is ignored and
     * may be null.
     */
    public static FSSeasonalConfigSettings getInstance(Context context) {
        if (instance == null) {
            if (context == null) {
                throw new IllegalStateException("CANNOT INITIALIZE FS_Seasonal CONFIG SETTINGS WITH NULL CONTEXT");
            }
            instance = new FSSeasonalConfigSettings(context);
        }
        return instance;
    }
    //endregion

    public FSSeasonalStyleData styleData;

    public FSSeasonalConfigSettings(Context context) {
        super("FS_Seasonal", context);
    }

    @Override
    public void initialize() {
        String json = getSavedJson();
        // With no saved JSON, every field stays null and onLoad applies nothing to the face.
        if (json == null || json.isEmpty()) {
            this.styleData = new FSSeasonalStyleData();
        } else {
            this.styleData = DeviceInfo.getInstance().client
                    .fromJson(json, FSSeasonalStyleData.class);
        }
    }

    @Override
    public String toJson() {
        return DeviceInfo.getInstance().client
                .toJson(this.styleData);
    }

    @Override
    public void onLoad() {
        String json = getSavedJson();
        if (json == null || json.isEmpty()) {
            this.styleData = new FSSeasonalStyleData();
        } else {
            this.styleData = DeviceInfo.getInstance().client
                    .fromJson(json, FSSeasonalStyleData.class);
        }
        ColorCatalog catalog = new SeasonalDialCatalog(this.context);
        if (this.styleData.dialStyle != null) {
            // "background_image" maps straight to SeasonalDialCatalog.backgroundStyle without a
            // catalog lookup; any other id not found in the catalog leaves the dial unchanged.
            if (this.styleData.dialStyle.equals("background_image")) {
                SeasonalWatchFace.getInstance().setDialStyle(
                        SeasonalDialCatalog.backgroundStyle);
            } else {
                StyleElement element = catalog.findDialStyleable(this.styleData.dialStyle);
                if (element != null) {
                    SeasonalWatchFace.getInstance().setDialStyle(element);
                }
            }
        }
        if (this.styleData.textColor != null) {
            // Each style is looked up by id in its named list ("text_colorable" here). A match is
            // assigned and then flagged through its dirty flag; a miss leaves the face untouched.
            StyleElement element = catalog.findStyle(
                    catalog.getElementList("text_colorable"), this.styleData.textColor);
            if (element != null) {
                SeasonalWatchFace face = SeasonalWatchFace.getInstance();
                face.colorStyle = element;
                face.colorDirty.set(true);
            }
        }
        if (this.styleData.topColorizedRGBA != null) {
            // Arrays are passed as stored; a missing color keeps the face's current one.
            SeasonalWatchFace.getInstance().setTopColor(this.styleData.topColorizedRGBA);
        }
        if (this.styleData.bottomColorizedRGBA != null) {
            SeasonalWatchFace.getInstance().setBottomColor(this.styleData.bottomColorizedRGBA);
        }
        if (this.styleData.timeFont != null) {
            StyleElement element = catalog.findStyle(
                    catalog.getElementList("time_font_styleable"), this.styleData.timeFont);
            if (element != null) {
                SeasonalWatchFace face = SeasonalWatchFace.getInstance();
                face.fontStyle = element;
                face.fontDirty.set(true);
            }
        }
        if (this.styleData.timePosition != null) {
            StyleElement element = catalog.findStyle(
                    catalog.getElementList("time_positionable"), this.styleData.timePosition);
            if (element != null) {
                SeasonalWatchFace face = SeasonalWatchFace.getInstance();
                face.positionStyle = element;
                face.positionDirty.set(true);
            }
        }
    }

    @Override
    public void prepareJson() {
        SeasonalWatchFace face = SeasonalWatchFace.getInstance();
        // Every style field is dereferenced, so the face's dial, color, font and position styles
        // must all be set. The color arrays are assigned rather than copied, so styleData shares
        // them with the face.
        this.styleData.dialStyle = face.dialStyle.styleId;
        this.styleData.textColor = face.colorStyle.styleId;
        this.styleData.topColorizedRGBA = face.topColor;
        this.styleData.bottomColorizedRGBA = face.bottomColor;
        this.styleData.timeFont = face.fontStyle.styleId;
        this.styleData.timePosition = face.positionStyle.styleId;
    }

}
