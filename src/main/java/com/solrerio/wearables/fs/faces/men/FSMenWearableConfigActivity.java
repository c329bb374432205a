/*
 * Backs the settings screen for the FSMen face. Each row position maps through toComplicationId to
 * an id: 0 picks the pop color, 1 toggles the logo background, and any other id saves the face.
 * Rows read and change the FSWatchFaceRenderer singleton that the face service also draws with.
 * The pendingReset flag blocks saving until onActivityResult clears it.
 */
package com.solrerio.wearables.fs.faces.men;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationProviderInfo;

import app.watchface.util.Strings;
import app.watchface.fs.face.MenConfigSettings;
import app.watchface.fs.face.FSWatchFaceRenderer;
import app.watchface.fs.face.PopDialStyles;
import app.watchface.BitmapUtils;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

import app.di.root.WatchFaceUtils;


import kotlin.jvm.internal.Intrinsics;

public final class FSMenWearableConfigActivity extends ConfigSettingsActivity {
   /**
    * Catalog of selectable styles; its "pop_colorable" list is sent to the picker as the options.
    */
   public final PopDialStyles optionsStore = new PopDialStyles();

   @Override
   public int getComplicationCount() {
      return 4;
   }

   @Override
   public Drawable getComplicationDrawable(int index) {
      FSWatchFaceRenderer renderer = FSWatchFaceRenderer.Companion.getInstance();
      int complicationId = this.toComplicationId(index);
      if(complicationId != 0) {
         if(complicationId != 1) {
            index = R.drawable.ic_save_style;
         } else {
            index = R.drawable.app_icon;
         }

         return this.getDrawable(index);
      } else {
         return Intrinsics.areEqual((Object)renderer.popColor.styleId, (Object)"colorized")?StyleElement.createColorDrawable(this, FSWatchFaceRenderer.Companion.getInstance().popColorRgba):renderer.popColor.createDrawable(this);
      }
   }

   @Override
   public String getComplicationLabel(int index) {
      index = this.toComplicationId(index);
      int labelId;
      if(index != 0) {
         if(index != 1) {
            labelId = R.string.save_face;
         } else {
            labelId = R.string.logo;
         }
      } else {
         labelId = R.string.pop_color;
      }

      return this.getString(labelId);
   }

   @Override
   public Boolean getComplicationToggle(int index) {
      index = this.toComplicationId(index);
      Boolean toggle;
      if(index != 1) {
         toggle = null;
      } else {
         toggle = Boolean.valueOf(FSWatchFaceRenderer.Companion.getInstance().logoBackgroundVisible);
      }

      return toggle;
   }

   @Override
   public Class<? extends WatchFaceService2> getConfigClass() {
      return FSMenWatchFaceService.class;
   }

   @Override
   public WatchFaceRenderer getRenderer() {
      return FSWatchFaceRenderer.Companion.getInstance();
   }

   @Override
   public int getSettingsCount() {
      return 2;
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Cleared after the base handling, which lets the save branch of onComplicationSelected run
      // again.
      this.pendingReset = false;
   }

   @Override
   public void onComplicationSelected(int index) {
      int complicationId = this.toComplicationId(index);
      if(complicationId != 0) {
         if(complicationId == 1) {
            FSWatchFaceRenderer renderer = FSWatchFaceRenderer.Companion.getInstance();
            // Flips the logo background and refreshes row 1 so its toggle shows the new state.
            renderer.setLogoBackgroundVisible(!renderer.logoBackgroundVisible);
            this.notifyComplicationChanged(1);
         } else {
            // Saving is skipped while a reset is pending.
            if(this.pendingReset) {
               return;
            }

            // Builds a Face from the saved "FSMen" JSON config, the package name, the service
            // class name and a circular PNG screenshot, then passes it to the category activity
            // under "face".
            JsonConfig configSettings = WatchFaceUtils.getConfigSettings(this, "FSMen");
            Intrinsics.checkExpressionValueIsNotNull(configSettings, "FSWatchfaceFactory.getCo…ConfigSettings.CONFIG_ID)");
            String json = configSettings.getJson();
            String packageName = this.getPackageName();
            String name = this.getConfigClass().getName();
            Bitmap screenshot = FSWatchFaceRenderer.Companion.getInstance().captureScreenshot(false);
            byte[] screenshotData = BitmapUtils.toPngBytes(BitmapUtils.makeCircular(screenshot));
            Face face = new Face("FSMen", json, packageName, name, screenshotData);
            Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
         }
      } else {
         // Opens the item picker for pop colors. If the catalog has no "pop_colorable" entry, one
         // is created first so the options extra is read from an existing key.
         Intent pickerIntent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FSMen");
         pickerIntent.putExtra("type", "pop_colorable");
         ColorCatalog catalog = this.optionsStore;
         if(!catalog.styleElements.containsKey("pop_colorable")) {
            Strings.putNewListForKey(catalog.styleElements, "pop_colorable");
         }

         pickerIntent.putExtra("options", catalog.styleElements.get("pop_colorable"));
         this.startActivity(pickerIntent);
      }

   }

   @Override
   public void onProviderInfoChanged(ComplicationProviderInfo info) {
      // When a provider is chosen, the renderer switches to background-image mode, hides the logo
      // background, saves the settings and refreshes row 2. A null provider only turns
      // background-image mode off.
      if(info != null) {
         Strings.computeConcatObject("info: ", info);
         FSWatchFaceRenderer.Companion.getInstance().backgroundImageMode = true;
         FSWatchFaceRenderer.Companion.getInstance().logoBackgroundVisible = false;
         MenConfigSettings.Companion companion = MenConfigSettings.Companion;
         MenConfigSettings.getInstance(this).save();
         this.notifyComplicationChanged(2);
      } else {
         FSWatchFaceRenderer.Companion.getInstance().backgroundImageMode = false;
      }

   }
}
