/*
 * Configuration screen for the robot face with two entries. Entry 0 opens FSStylePickerActivity
 * with the three style icons. Entry 1 packs the current settings JSON and a circular PNG
 * screenshot from RobotFaceRenderer into a Face and passes it to FsCategoryActivity. Labels and
 * icons are picked by the same index after toComplicationId.
 */
package com.solrerio.wearables.fs;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.watchface.util.Strings;
import app.watchface.BitmapUtils;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;
import app.watchface.fs.RobotFaceRenderer;

import app.di.root.WatchFaceUtils;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSRobotWearableConfigActivity extends ConfigSettingsActivity {

  /**
   * This array is indexed by the renderer's styleId, so styleId must stay within 0 to 2.
   */
  public static final int[] styleIcons = {
      R.mipmap.robot_style_0, R.mipmap.robot_style_1, R.mipmap.robot_style_2
  };

  @Override
  public boolean isConfigurable() {
    return false;
  }

  @Override
  public void onComplicationSelected(int complicationType) {
    switch (toComplicationId(complicationType)) {
      case 0: {
        Intent intent = Strings.createIntentWithExtra(this, FSStylePickerActivity.class, "watch_face_id", "FS_Robot");
        // The picker receives the same icon array that getComplicationDrawable uses for entry 0.
        intent.putExtra("icons", styleIcons);
        startActivity(intent);
        break;
      }
      case 1: {
        // The settings JSON and the screenshot are captured at the moment of saving, so the Face
        // reflects the current style.
        Face face = new Face(
            "FS_Robot",
            WatchFaceUtils.getConfigSettings(this, "FS_Robot").getJson(),
            getPackageName(),
            FSRobotWatchFaceService.class.getName(),
            BitmapUtils.toPngBytes(BitmapUtils.makeCircular(RobotFaceRenderer.getInstance().captureScreenshot(false))));
        Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
        break;
      }
    }
  }

  @Override
  public String getComplicationLabel(int index) {
    switch (toComplicationId(index)) {
      case 0:
        return getString(R.string.style);
      case 1:
        return getString(R.string.save_face);
      default:
        // Indices other than 0 and 1 get no label.
        return null;
    }
  }

  @Override
  public Drawable getComplicationDrawable(int index) {
    switch (toComplicationId(index)) {
      case 0:
        // The icon follows the renderer's current styleId, so it changes once a different style is
        // chosen.
        return getDrawable(styleIcons[RobotFaceRenderer.getInstance().styleId]);

      case 1:
        return getDrawable(R.drawable.ic_save_style);

      default:
        return null;
    }
  }

  @Override
  public int getComplicationCount() {
    return 2;
  }

  @Override
  public Class<? extends WatchFaceService2> getConfigClass() {
    return FSRobotWatchFaceService.class;
  }

  @Override
  public WatchFaceRenderer getRenderer() {
    return RobotFaceRenderer.getInstance();
  }
}
