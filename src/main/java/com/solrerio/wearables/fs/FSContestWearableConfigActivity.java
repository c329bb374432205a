/*
 * Config screen for the contest dial with a hand color item and a save item. The hand color icon
 * is a drawable built from the renderer's current handColor. Selecting that item opens
 * FSItemPickerActivity with the hand color options. The save item captures the face into a Face
 * record and passes it to FsCategoryActivity. Ids other than 0 and 1 get null for both icon and
 * label.
 */
package com.solrerio.wearables.fs;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.watchface.ColorCatalog;
import app.watchface.BitmapUtils;
import app.watchface.WatchFaceRenderer;
import app.watchface.StyleElement;
import app.wear.config.ConfigSettingsActivity;
import app.watchface.WatchFaceService2;
import app.watchface.fs.HandColorPalette;
import app.watchface.fs.ContestDialRenderer;
import app.watchface.util.Strings;

import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

import java.util.ArrayList;

public class FSContestWearableConfigActivity extends ConfigSettingsActivity {

  @Override public Drawable getComplicationDrawable(int complicationId) {
    switch (toComplicationId(complicationId)) {
      case 0:
        return ContestDialRenderer.getInstance().handColor.createDrawable(this);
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
        return getString(R.string.hand_color);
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
    return ContestDialRenderer.getInstance();
  }

  @Override public Class<? extends WatchFaceService2> getConfigClass() {
    return FSContestWatchFaceService.class;
  }

  /**
   * Called when the user selects the item to change.
   */
  @Override
  public void onComplicationSelected(int complicationId) {
    switch (toComplicationId(complicationId)) {
      case 0:
        // Sends the face id, the item type and its option list. The type string also serves as the
        // key into the palette's styleElements.
        Intent i = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface","FS_CONTEST");
        i.putExtra("type", "hand_colorable");
        // A fresh HandColorPalette is built on each selection. When it has no "hand_colorable"
        // entry, one is created first, so the options extra is read from a key that is present.
        ColorCatalog catalog = new HandColorPalette(this);
        if (!catalog.styleElements.containsKey("hand_colorable")) {
          Strings.putNewListForKey(catalog.styleElements, "hand_colorable");
        }
        i.putExtra("options", catalog.styleElements.get("hand_colorable"));
        startActivity(i);
        break;
      case 1: // save
        // Build the face
        com.solrerio.wearables.datastore.room.model.Face f =
            new com.solrerio.wearables.datastore.room.model.Face("FS_CONTEST",
                WatchFaceUtils.getConfigSettings(this, "FS_CONTEST").getJson(), getPackageName(),
                FSContestWatchFaceService.class.getName(), BitmapUtils.toPngBytes(
                    BitmapUtils.makeCircular(ContestDialRenderer.getInstance().captureScreenshot(false))));
        // Start the save activity.
        Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", f);
        break;
    }
  }
}
