/*
 * Config screen for the Ettore face with two items, a style picker and a save action. The style
 * icon is looked up in styleIcons by the renderer's current styleId. Selecting the style item
 * opens FSStylePickerActivity with the face id and that icon array. Saving packs several values
 * into a Face for FsCategoryActivity: the face id, its config JSON, the package and service names
 * and a circular PNG screenshot.
 */
package com.solrerio.wearables.fs;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.watchface.BitmapUtils;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.watchface.fs.EttoreFaceRenderer;
import app.wear.config.ConfigSettingsActivity;
import app.watchface.util.Strings;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSEttoreWearableConfigActivity extends ConfigSettingsActivity {

  /**
   * Holds two icons, so EttoreFaceRenderer's styleId must be 0 or 1. Any other value throws
   * ArrayIndexOutOfBoundsException in getComplicationDrawable.
   */
  public static final int[] styleIcons = new int[] { R.drawable.ettore_style_0,
      R.drawable.ettore_style_1 };

  @Override public Drawable getComplicationDrawable(int complicationId) {
    switch (toComplicationId(complicationId)) {
      case 0:
        return getDrawable(styleIcons[EttoreFaceRenderer.getInstance().styleId]);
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
    return 2;
  }

  @Override
  public WatchFaceRenderer getRenderer() {
    return EttoreFaceRenderer.getInstance();
  }

  @Override public Class<? extends WatchFaceService2> getConfigClass() {
    return FSEttoreWatchFaceService.class;
  }

  /**
   * Called when the user selects the item to change.
   */
  @Override
  public void onComplicationSelected(int complicationId) {
    switch (toComplicationId(complicationId)) {
      case 0:
        // "FS_Ettore" is the same id used to read the config settings when saving, so both refer
        // to one face.
        Intent i = Strings.createIntentWithExtra(this, FSStylePickerActivity.class, "watch_face_id",
            "FS_Ettore");
        i.putExtra("icons", styleIcons);
        startActivity(i);
        break;
      case 1: // save
        // Build the face
        Face f = new Face("FS_Ettore", WatchFaceUtils.getConfigSettings(this,
            "FS_Ettore").getJson(), getPackageName(), FSEttoreWatchFaceService.class
            .getName(), BitmapUtils.toPngBytes(
            BitmapUtils.makeCircular(EttoreFaceRenderer.getInstance().captureScreenshot(false))));
        // Start the save activity.
        Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", f);
        break;
    }
  }
}
