/*
 * Wear watch face service whose engine draws with the shared CompassFace renderer. When the engine
 * is created it installs that renderer, applies a style with the status bar at the top and sets
 * the frame rate to 1. Only after these steps does it mark the renderer ready.
 */
package com.solrerio.wearables.fs;

import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.watchface.fs.CompassFace;

public class FSCompassWatchFaceService extends WatchFaceService2 {

  @Override
  public FSCompassWatchFaceService.WatchFaceEngine onCreateEngine() {
    return new WatchFaceEngine();
  }

  private class WatchFaceEngine extends Engine {

    @Override public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);

      glRenderer = CompassFace.getInstance();
      android.support.wearable.watchface.WatchFaceStyle watchFaceStyle =
          new android.support.wearable.watchface.WatchFaceStyle.Builder(
              FSCompassWatchFaceService.this)
              .setStatusBarGravity(Gravity.TOP)
              .build();

      setWatchFaceStyle(watchFaceStyle);
      setFrameRate(1);
      CompassFace.getInstance().ready.set(true);
    }
  }
}
