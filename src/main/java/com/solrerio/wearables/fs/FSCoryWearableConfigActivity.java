/*
 * Config screen for the Cory face with five items: dial color, sub-eye color, date color, a grunge
 * on/off toggle and save. The three color items open FSItemPickerActivity with an option list from
 * CoryColorPalette. The grunge item flips the renderer's grunge style in place, then refreshes the
 * list and preview. Save packages the face for FsCategoryActivity. Icons, labels and toggle state
 * are all read from the shared CoryFaceRenderer instance, so they follow its current values.
 */
package com.solrerio.wearables.fs;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.watchface.BitmapUtils;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;
import app.wear.config.CaptureRegion;
import app.watchface.fs.CoryColorPalette;
import app.watchface.fs.CoryFaceRenderer;
import app.watchface.util.Strings;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;


public class FSCoryWearableConfigActivity extends ConfigSettingsActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public Drawable getComplicationDrawable(int complicationId) {
    switch (toComplicationId(complicationId)) {
      case 0:
        // Each color item's icon is built from the renderer's current value for that color at the
        // moment it is requested.
        return CoryFaceRenderer.getInstance().dialColor.createDrawable(this);
      case 1:
        return CoryFaceRenderer.getInstance().subEyeDialColor.createDrawable(this);
      case 2:
        return CoryFaceRenderer.getInstance().dateColor.createDrawable(this);
      case 3:
        return CoryFaceRenderer.getInstance().grungeColor.createDrawable(this);
      case 4: // save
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
        return getString(R.string.dial_color);
      case 1:
        return getString(R.string.sub_eye_color);
      case 2:
        return getString(R.string.date_color);
      case 3: // toggle
        return getString(R.string.grunge);
      case 4: // save
        return getString(R.string.save_face);
    }
    return null;
  }

  /**
   * Only item 3 is a toggle. It reports true when the grunge style id is "on" and false for any
   * other id; every other item gets null.
   */
  @Override public Boolean getComplicationToggle(int complicationId) {
    switch (toComplicationId(complicationId)) {
      case 3:
        return CoryFaceRenderer.getInstance().grungeColor.styleId.equals("on");
    }

    return null;
  }

  @Override
  public int getComplicationCount() {
    // Covers ids 0 to 4, with save as the last item, 4.
    return 5;
  }

  @Override
  public WatchFaceRenderer getRenderer() {
    return CoryFaceRenderer.getInstance();
  }

  @Override public Class<? extends WatchFaceService2> getConfigClass() {
    return FSCoryWatchFaceService.class;
  }

  /**
   * Called when the user selects the item to change.
   */
  @Override
  public void onComplicationSelected(int complicationId) {
    Intent i;
    // A new palette is built on every selection, including the save item, which never uses it.
    CoryColorPalette palette = new CoryColorPalette(this);
    switch (toComplicationId(complicationId)) {
      case 0:
        i = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface","FS_CORY");
        i.putExtra("type", "dial_colorable");
        // Each color item follows the same rule: a missing key is given an entry before its
        // options are read into the intent.
        if (!palette.styleElements.containsKey("dial_colorable")) {
          Strings.putNewListForKey(palette.styleElements, "dial_colorable");
        }
        i.putExtra("options", palette.styleElements.get("dial_colorable"));
        startActivity(i);
        break;
      case 1:
        i = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface","FS_CORY");
        i.putExtra("type", "sub_eye_colorable");
        if (!palette.styleElements.containsKey("sub_eye_colorable")) {
          Strings.putNewListForKey(palette.styleElements, "sub_eye_colorable");
        }
        i.putExtra("options", palette.styleElements.get("sub_eye_colorable"));
        startActivity(i);
        break;
      case 2:
        i = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface","FS_CORY");
        i.putExtra("type", "date_colorable");
        if (!palette.styleElements.containsKey("date_colorable")) {
          Strings.putNewListForKey(palette.styleElements, "date_colorable");
        }
        i.putExtra("options", palette.styleElements.get("date_colorable"));
        // Only the date picker sends a mode. The ordinal is sent, so reordering
        // CaptureRegion.Region changes what the receiver sees.
        i.putExtra("mode", CaptureRegion.Region.RIGHT.ordinal());
        startActivity(i);
        break;
      case 3: {
        // Flips between the palette's "on" and "off" styles. Any style id other than "on" counts
        // as off, so selecting the item then turns grunge on.
        if (CoryFaceRenderer.getInstance().grungeColor.styleId.equals("on")) {
          CoryFaceRenderer.getInstance().setGrungeColor(palette.findStyle(palette.options, "off"));
        } else {
          CoryFaceRenderer.getInstance().setGrungeColor(palette.findStyle(palette.options, "on"));
        }

        // Refreshing the list makes the row show the new value from getComplicationToggle.
        // Refreshing the preview redraws the face with the new grunge style.
        refreshList();
        refreshPreview();
        break;
      }
      case 4: // save
        // Build the face
        Face f =
            new Face("FS_CORY", WatchFaceUtils.getConfigSettings(this, "FS_CORY").getJson(),
                getPackageName(), FSCoryWatchFaceService.class
                .getName(), BitmapUtils.toPngBytes(
                BitmapUtils.makeCircular(CoryFaceRenderer.getInstance().captureScreenshot(false))));
        // Start the save activity.
        Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", f);
        break;
    }
  }
}
