/*
 * Config screen for the compass face with two items: item 0 opens the style picker and item 1
 * saves the face. Icons, labels and actions are chosen through toComplicationId, and any id other
 * than 0 or 1 yields null or does nothing. Saving packs several values into a Face and hands it to
 * FsCategoryActivity: the face id, the JSON of its config settings, the package name, the service
 * class name and a circular PNG screenshot.
 */
package com.solrerio.wearables.fs;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.di.root.WatchFaceUtils;
import app.watchface.BitmapUtils;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.watchface.fs.CompassFace;
import app.wear.config.ConfigSettingsActivity;
import app.watchface.util.Strings;

import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSCompassWearableConfigActivity extends ConfigSettingsActivity {

  /**
   * Indexed by CompassFace's styleId, so that value must stay within 0 to 4 or
   * getComplicationDrawable throws ArrayIndexOutOfBoundsException. The same array is sent to the
   * style picker as its icon set.
   */
  public static final int[] styleIcons = new int[] {  R.drawable.compass_style_0,
      R.drawable.compass_style_1, R.drawable.compass_style_2, R.drawable.compass_style_3,
      R.drawable.compass_style_4 };

  @Override public Drawable getComplicationDrawable(int complicationId) {
    switch (toComplicationId(complicationId)) {
      case 0:
        return getDrawable(styleIcons[CompassFace.getInstance().styleId]);
      case 1: // save
        return getDrawable(R.drawable.ic_save_style);
    }
    return null;
  }

  /**
   * Returns the label to show under the item.
   */
  @Override public String getComplicationLabel(int complicationId) {
    switch (toComplicationId(complicationId)) {
      case 0:
        return getString(R.string.style);
      case 1: // save
        return getString(R.string.save_face);
    }
    return null;
  }

  @Override
  public int getComplicationCount() {
    // Must match the cases handled in the switches: 0 is the style item and 1 is the save item.
    return 2;
  }

  @Override
  public WatchFaceRenderer getRenderer() {
    return CompassFace.getInstance();
  }

  @Override public Class<? extends WatchFaceService2> getConfigClass() {
    return FSCompassWatchFaceService.class;
  }

  /**
   * Called when the user selects the item to change.
   */
  @Override
  public void onComplicationSelected(int complicationId) {
    switch (toComplicationId(complicationId)) {
      case 0:
        // "FS_Compass" must be the same string used to read the config settings in the save case,
        // so the picker and the saved face refer to one face.
        Intent i = Strings.createIntentWithExtra(this, FSStylePickerActivity.class, "watch_face_id",
            "FS_Compass");
        i.putExtra("icons", styleIcons);
        startActivity(i);
        break;
      case 1: // save
        // Build the face
        com.solrerio.wearables.datastore.room.model.Face f =
            new com.solrerio.wearables.datastore.room.model.Face("FS_Compass",
                WatchFaceUtils.getConfigSettings(this, "FS_Compass").getJson(), getPackageName(),
                FSCompassWatchFaceService
                .class
                .getName(), BitmapUtils.toPngBytes(
                BitmapUtils.makeCircular(CompassFace.getInstance().captureScreenshot(false))));
        // Start the save activity.
        Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", f);
        break;
    }
  }
}
