/*
 * Stores the settings for the YangZi face as JSON under the name "FS_YangZi" and keeps them as
 * FSStyleData. There is one instance per process, created on first request. Loading parses the
 * saved JSON or falls back to defaults, then pushes the saved styleId into the watch face.
 * prepareJson copies the face's current dialImageId back, so a following toJson writes it.
 */
package app.watchface.yangzi;

import android.content.Context;

import app.watchface.JsonConfig;
import app.fitness.DeviceInfo;

import com.solrerio.wearables.fenbetec.fs.util.FSStyleData;

public final class YangZiConfig extends JsonConfig {
   public static YangZiConfig instance;
   public FSStyleData styleData;

   public YangZiConfig(Context context) {
      super("FS_YangZi", context);
   }

   /**
    * A context is needed only for the first call. Once the instance exists, later calls return it
    * and ignore the argument, even when it is null.
    */
   public static YangZiConfig getInstance(Context context) {
      if(instance == null) {
         if(context != null) {
            instance = new YangZiConfig(context);
         } else {
            throw new IllegalStateException("CANNOT INITIALIZE FS_YangZi CONFIG SETTINGS WITH NULL CONTEXT");
         }
      }

      return instance;
   }

   @Override
   public void initialize() {
      String json = this.getSavedJson();
      // Null or empty saved JSON leads to a default FSStyleData rather than a parse attempt.
      if(json != null && !json.isEmpty()) {
         this.styleData = DeviceInfo.getInstance().client.fromJson(json, FSStyleData.class);
      } else {
         this.styleData = new FSStyleData();
      }
   }

   @Override
   public void onLoad() {
      String json = this.getSavedJson();
      if(json != null && !json.isEmpty()) {
         this.styleData = DeviceInfo.getInstance().client.fromJson(json, FSStyleData.class);
      } else {
         this.styleData = new FSStyleData();
      }

      app.watchface.util.Strings.newStringBuilder("JSON: ").append(DeviceInfo.getInstance().client.toJson(this.styleData)).toString();
      // setIndex accepts only 0 and 1. Any other stored id is logged and the face keeps its
      // current image.
      YangZiWatchFace.getInstance().setIndex(this.styleData.styleId);
   }

   @Override
   public void prepareJson() {
      YangZiWatchFace face = YangZiWatchFace.getInstance();
      this.styleData.styleId = face.dialImageId;
   }

   @Override
   public String toJson() {
      return DeviceInfo.getInstance().client.toJson(this.styleData);
   }
}
