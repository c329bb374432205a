/*
 * Config screen for the Fred face with three entries: dial style at id 0, skin tone at id 1 and
 * save at id 2. Positions are mapped through toComplicationId, and ids outside 0 to 2 get null or
 * no action. The two color entries share one picker intent for FSItemPickerActivity, filled from
 * the styleManager palette created in onCreate. Save builds a Face from the stored FS_Fred JSON
 * and a circular PNG screenshot of the renderer and passes it to FsCategoryActivity.
 */
package com.solrerio.wearables.qfounder.fs_fred;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.di.root.WatchFaceUtils;
import app.watchface.util.Strings;
import app.fred.face.FredColorPalette;
import app.fred.face.FredFaceRenderer;
import app.watchface.BitmapUtils;
import app.watchface.ColorCatalog;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.CaptureRegion;
import app.wear.config.ConfigSettingsActivity;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSFredWearableConfigActivity extends ConfigSettingsActivity {
   /**
    * Null until onCreate runs; onComplicationSelected reads it for ids 0 and 1.
    */
   public FredColorPalette styleManager;

   @Override
   public Drawable getComplicationDrawable(int index) {
      // Both color previews come from the renderer's current styles, so they show what is applied
      // now.
      int item = this.toComplicationId(index);
      if(item != 0) {
         if(item != 1) {
            if(item != 2) {
               return null;
            }

            return this.getDrawable(R.drawable.ic_save_style);
         }

         return FredFaceRenderer.getInstance().skinTone.createDrawable(this);
      } else {
         return FredFaceRenderer.getInstance().dialColor.createDrawable(this);
      }
   }

   @Override
   public int getComplicationCount() {
      return 3;
   }

   @Override
   public String getComplicationLabel(int index) {
      index = this.toComplicationId(index);
      if(index != 0) {
         if(index != 1) {
            if(index != 2) {
               return null;
            } else {
               return this.getString(R.string.save_face);
            }
         } else {
            return this.getString(R.string.skin_tones);
         }
      } else {
         return this.getString(R.string.style);
      }
   }

   @Override
   public Class<? extends WatchFaceService2> getConfigClass() {
      return FSFredWatchFaceService.class;
   }

   @Override
   public WatchFaceRenderer getRenderer() {
      return FredFaceRenderer.getInstance();
   }

   @Override
   public void onComplicationSelected(int index) {
      int item = this.toComplicationId(index);
      // Id 2 saves the face; ids above 2 fall through with no action.
      if(item != 0 && item != 1) {
         if(item == 2) {
            // Same Face layout as the other config screens: saved JSON, package, service class
            // name and a circular PNG of captureScreenshot(false).
            Face face = new Face("FS_Fred", WatchFaceUtils.getConfigSettings(this, "FS_Fred").getJson(), this.getPackageName(), FSFredWatchFaceService.class.getName(), BitmapUtils.toPngBytes(BitmapUtils.makeCircular(FredFaceRenderer.getInstance().captureScreenshot(false))));
            Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
         }

      } else {
         Intent intent = new Intent(this, FSItemPickerActivity.class);
         intent.putExtra("watchface", "FS_Fred");
         intent.addFlags(268435456);
         item = this.toComplicationId(index);
         if(item != 0) {
            if(item == 1) {
               intent.putExtra("type", "skin_tone_colorable");
               ColorCatalog skinPalette = this.styleManager;
               // Guarantees the options extra is a list, empty if the palette has no skin tones.
               if(!skinPalette.styleElements.containsKey("skin_tone_colorable")) {
                  Strings.putNewListForKey(skinPalette.styleElements, "skin_tone_colorable");
               }
               intent.putParcelableArrayListExtra("options", skinPalette.styleElements.get("skin_tone_colorable"));
               // Only the skin-tone picker gets a mode, the ordinal of CaptureRegion.Region.RIGHT;
               // the dial picker gets none.
               intent.putExtra("mode", CaptureRegion.Region.RIGHT.ordinal());
            }
         } else {
            intent.putExtra("type", "dial_colorable");
            ColorCatalog dialPalette = this.styleManager;
            // Same guard as for skin tones, for the dial_colorable list.
            if(!dialPalette.styleElements.containsKey("dial_colorable")) {
               Strings.putNewListForKey(dialPalette.styleElements, "dial_colorable");
            }
            intent.putParcelableArrayListExtra("options", dialPalette.styleElements.get("dial_colorable"));
         }

         // Reached for ids 0 and 1, after the type and options extras are set.
         this.startActivity(intent);
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A new palette is built each time the activity is created, before any entry can be
      // selected.
      this.styleManager = new FredColorPalette();
   }
}
