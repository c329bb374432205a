/*
 * JSON-backed settings for the flip-digital face, kept as one shared instance made by getInstance.
 * initialize and onLoad both parse the saved text into styleData, falling back to a fresh style
 * whose dialColor is null when nothing is saved. onLoad also resolves that color id through
 * DialColorList and, on a match, applies it to MileVanView. toJson writes whatever styleData
 * holds, so it reflects the view's current style only after prepareJson has copied the style id
 * in.
 */
package com.solrerio.wearables.qfounder.fs_flip_digital;

import android.content.Context;

import app.watchface.util.Strings;
import app.milevan.DialColorList;
import app.milevan.MileVanView;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;

/**
 * Persists the flip-digital dial color as JSON under the key "FS_MileVan"; load pushes the
 * saved style into the shared MileVanView singleton, save reads it back out.
 */
public final class FSMileVanConfigSettings extends JsonConfig {
   /**
    * Created once by getInstance; the Context from that first call is the one the settings keep.
    */
   public static FSMileVanConfigSettings instance = null;
   public FSMileVanConfigSettings.FSMileVanStyleData styleData;

   public FSMileVanConfigSettings(Context context) {
      super("FS_MileVan", context);
   }

   /**
    * A Context is needed only on the first call, which throws IllegalStateException if it is null;
    * later calls return the existing instance and ignore the argument.
    */
   public static FSMileVanConfigSettings getInstance(Context context) {
      if(instance == null) {
         if(context == null) {
            throw new IllegalStateException("CANNOT INITIALIZE FS_MileVan CONFIG SETTINGS WITH NULL CONTEXT");
         }

         instance = new FSMileVanConfigSettings(context);
      }

      return instance;
   }

   @Override
   public void initialize() {
      String savedJson = this.getSavedJson();
      // With no saved text, styleData becomes a new style with every field null, so onLoad leaves
      // the view's color unchanged.
      this.styleData = !savedJson.isEmpty()?DeviceInfo.getInstance().client.fromJson(savedJson, FSMileVanConfigSettings.FSMileVanStyleData.class):new FSMileVanConfigSettings.FSMileVanStyleData();
   }

   @Override
   public void onLoad() {
      String savedJson = this.getSavedJson();
      this.styleData = !savedJson.isEmpty()?DeviceInfo.getInstance().client.fromJson(savedJson, FSMileVanConfigSettings.FSMileVanStyleData.class):new FSMileVanConfigSettings.FSMileVanStyleData();
      // Debug text of the loaded style; the result is not used.
      Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(this.styleData)).toString();
      // A new catalog is built on each load from the stored context.
      ColorCatalog dialColors = new DialColorList(this.context);
      String dialColor = this.styleData.dialColor;
      // A null id, or an id with no match in the catalog, leaves the view's current dial color in
      // place.
      if(dialColor != null) {
         StyleElement style = dialColors.findDialColorable(dialColor);
         if(style != null) {
            MileVanView.getInstance().setDialColor(style);
         }
      }

   }

   @Override
   public void prepareJson() {
      MileVanView view = MileVanView.getInstance();
      // styleData is assigned only in initialize or onLoad, so one of them must have run before
      // this.
      this.styleData.dialColor = view.currentStyle.styleId;
   }

   @Override
   public String toJson() {
      return DeviceInfo.getInstance().client.toJson(this.styleData);
   }

   /**
    * Holds the style id string that onLoad matches against DialColorList and prepareJson takes
    * from the view's current style.
    */
   public static class FSMileVanStyleData {
      @com.google.gson.annotations.Expose
      public String dialColor;
   }
}
