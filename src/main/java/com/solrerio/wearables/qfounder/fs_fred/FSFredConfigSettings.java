/*
 * JSON-backed settings for the Fred face, kept as one shared instance made by getInstance. Its
 * saved style has two ids, dialColor and skinTone. initialize and onLoad parse the saved text or
 * fall back to an empty style, and onLoad looks each non-null id up in its own FredColorPalette
 * list and assigns the match to the FredFaceRenderer singleton. prepareJson copies both current
 * style ids back from the renderer, after which toJson serializes them.
 */
package com.solrerio.wearables.qfounder.fs_fred;

import android.content.Context;

import app.watchface.util.Strings;
import app.fred.face.FredColorPalette;
import app.fred.face.FredEmptyStub;
import app.fred.face.FredFaceRenderer;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;


public final class FSFredConfigSettings extends JsonConfig {
   /**
    * Created once by getInstance and then reused.
    */
   public static FSFredConfigSettings instance = null;
   public FSFredConfigSettings.FSFredStyleData styleData;

   public FSFredConfigSettings(Context context) {
      super("FS_Fred", context);
   }

   /**
    * A null Context throws only on the first call; afterwards the argument is ignored.
    */
   public static FSFredConfigSettings getInstance(Context context) {
      if(instance == null) {
         if(context == null) {
            throw new IllegalStateException("CANNOT INITIALIZE FS_Fred CONFIG SETTINGS WITH NULL CONTEXT");
         }

         instance = new FSFredConfigSettings(context);
      }

      return instance;
   }

   @Override
   public void initialize() {
      String savedJson = this.getSavedJson();
      // Null or empty saved text yields a style whose two ids are null, and onLoad then changes
      // nothing on the renderer.
      this.styleData = savedJson != null && !savedJson.isEmpty()?DeviceInfo.getInstance().client.fromJson(savedJson, FSFredConfigSettings.FSFredStyleData.class):new FSFredConfigSettings.FSFredStyleData(null);
   }

   @Override
   public void onLoad() {
      String savedJson = this.getSavedJson();
      this.styleData = savedJson != null && !savedJson.isEmpty()?DeviceInfo.getInstance().client.fromJson(savedJson, FSFredConfigSettings.FSFredStyleData.class):new FSFredConfigSettings.FSFredStyleData(null);
      // Debug text of the loaded style; the result is not used.
      Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(this.styleData)).toString();
      ColorCatalog palette = new FredColorPalette();
      if(this.styleData.dialColor != null) {
         // Guarantees findStyle receives a list, even an empty one, instead of a missing key.
         if(!palette.styleElements.containsKey("dial_colorable")) {
            Strings.putNewListForKey(palette.styleElements, "dial_colorable");
         }
         StyleElement dialStyle = palette.findStyle(palette.styleElements.get("dial_colorable"), this.styleData.dialColor);
         if(dialStyle != null) {
            FredFaceRenderer renderer = FredFaceRenderer.getInstance();
            renderer.dialColor = dialStyle;
            // A dial change also raises dialDirty, while the skin-tone branch below assigns its
            // style with no flag.
            renderer.dialDirty.set(true);
         }
      }

      // Handled independently, so a missing or unmatched dial id does not stop the skin tone from
      // loading.
      if(this.styleData.skinTone != null) {
         if(!palette.styleElements.containsKey("skin_tone_colorable")) {
            Strings.putNewListForKey(palette.styleElements, "skin_tone_colorable");
         }
         StyleElement skinStyle = palette.findStyle(palette.styleElements.get("skin_tone_colorable"), this.styleData.skinTone);
         if(skinStyle != null) {
            FredFaceRenderer.getInstance().skinTone = skinStyle;
         }
      }

   }

   @Override
   public void prepareJson() {
      FredFaceRenderer renderer = FredFaceRenderer.getInstance();
      FSFredConfigSettings.FSFredStyleData data = this.styleData;
      // Both renderer styles must be non-null here, since each styleId is read without a check.
      data.dialColor = renderer.dialColor.styleId;
      data.skinTone = renderer.skinTone.styleId;
   }

   @Override
   public String toJson() {
      return DeviceInfo.getInstance().client.toJson(this.styleData);
   }

   public static class FSFredStyleData {
      @com.google.gson.annotations.Expose
      public String dialColor;
      @com.google.gson.annotations.Expose
      public String skinTone;

      /**
       * Ignores its argument and builds the same empty style as the no-argument constructor.
       */
      public FSFredStyleData(FredEmptyStub stub) {
      }

      public FSFredStyleData() {
      }
   }
}
