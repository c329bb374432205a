package com.solrerio.wearables.fs;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.watchface.fs.DigitalFaceRenderer;

/**
 * NIDigital face without complication slots, drawn by the DigitalFaceRenderer singleton.
 */
public class FSNIDigitalWatchFaceService extends WatchFaceService2 {

  @Override
  public FSNIDigitalWatchFaceService.WatchFaceEngine onCreateEngine() {
    return new WatchFaceEngine();
  }

  private class WatchFaceEngine extends Engine {

    @Override public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);

      glRenderer = DigitalFaceRenderer.getInstance();
      setWatchFaceStyle(new WatchFaceStyle.Builder(FSNIDigitalWatchFaceService.this)
          .setStatusBarGravity(Gravity.TOP)
          .build());
      setFrameRate(1);
      // Marked ready only after the renderer and style are set.
      DigitalFaceRenderer.getInstance().ready.set(true);
    }
  }
}
