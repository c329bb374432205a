/*
 * Config screen for the flip-digital face with two entries, a dial color at id 0 and save at id 1.
 * Every method first maps the list position through toComplicationId, and any other id gets null
 * or no action. Choosing the color opens FSItemPickerActivity with the catalog's dial_colorable
 * options. Choosing save builds a Face from the stored FS_MileVan JSON plus a circular PNG
 * screenshot of MileVanView and hands it to FsCategoryActivity.
 */
package com.solrerio.wearables.qfounder.fs_flip_digital;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.di.root.WatchFaceUtils;
import app.watchface.util.Strings;
import app.milevan.DialColorList;
import app.milevan.MileVanView;
import app.watchface.BitmapUtils;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;


public class FSMileVanWearableConfigActivity extends ConfigSettingsActivity {
   @Override
   public Drawable getComplicationDrawable(int index) {
      MileVanView view = MileVanView.getInstance();
      index = this.toComplicationId(index);
      if(index == 0) {
         // The preview is drawn from the view's current style, so it shows the color now applied.
         return view.currentStyle.createDrawable(this);
      } else {
         return index != 1?null:this.getDrawable(R.drawable.ic_save_style);
      }
   }

   @Override
   public int getComplicationCount() {
      return 2;
   }

   @Override
   public String getComplicationLabel(int index) {
      index = this.toComplicationId(index);
      return index != 0?(index != 1?null:this.getString(R.string.save_face)):this.getString(R.string.dial_color);
   }

   @Override
   public Class<? extends WatchFaceService2> getConfigClass() {
      return FSMileVanWatchFaceService.class;
   }

   @Override
   public WatchFaceRenderer getRenderer() {
      return MileVanView.getInstance();
   }

   @Override
   public void onComplicationSelected(int index) {
      // The catalog is built on every selection, including save, which does not use it.
      ColorCatalog dialColors = new DialColorList(this);
      index = this.toComplicationId(index);
      if(index != 0) {
         if(index != 1) {
            return;
         }

         // The Face carries the saved config JSON, the package and service class names, and
         // captureScreenshot(false) cropped to a circle and encoded as PNG bytes.
         Face face = new Face("FS_MileVan", WatchFaceUtils.getConfigSettings(this, "FS_MileVan").getJson(), this.getPackageName(), FSMileVanWatchFaceService.class.getName(), BitmapUtils.toPngBytes(BitmapUtils.makeCircular(MileVanView.getInstance().captureScreenshot(false))));
         Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
      } else {
         Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_MileVan").putExtra("type", "dial_colorable");
         // Ensures the key maps to a list, so the options extra is an empty list rather than null
         // when the catalog has none.
         if(!dialColors.styleElements.containsKey("dial_colorable")) {
            Strings.putNewListForKey(dialColors.styleElements, "dial_colorable");
         }
         intent.putExtra("options", dialColors.styleElements.get("dial_colorable"));
         this.startActivity(intent);
      }

   }
}
