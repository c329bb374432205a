/*
 * Configuration screen for the sail dial face with no entries. The count is zero, so the label and
 * icon methods return null and selection does nothing. It still links the screen to
 * FSSailDialWatchFaceService and the SailDialRenderer singleton.
 */
package com.solrerio.wearables.fs;

import android.graphics.drawable.Drawable;

import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;
import app.watchface.fs.SailDialRenderer;

public class FSSailDailWearableConfigActivity extends ConfigSettingsActivity {

  @Override
  public void onComplicationSelected(int complicationType) {

  }

  @Override
  public String getComplicationLabel(int index) {
    return null;
  }

  @Override
  public Drawable getComplicationDrawable(int index) {
    return null;
  }

  @Override
  public int getComplicationCount() {
    return 0;
  }

  @Override
  public Class<? extends WatchFaceService2> getConfigClass() {
    return FSSailDialWatchFaceService.class;
  }

  @Override
  public WatchFaceRenderer getRenderer() {
    return SailDialRenderer.getInstance();
  }
}
