/*
 * Wear watch face service backed by the shared EttoreFaceRenderer. Its engine installs the
 * renderer, applies a style with the status bar at the top and sets the frame rate to 1. As its
 * last step it marks the renderer ready.
 */
package com.solrerio.wearables.fs;

import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.watchface.fs.EttoreFaceRenderer;

public class FSEttoreWatchFaceService extends WatchFaceService2 {

  @Override
  public FSEttoreWatchFaceService.WatchFaceEngine onCreateEngine() {
    return new WatchFaceEngine();
  }

  private class WatchFaceEngine extends Engine {

    @Override public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);

      glRenderer = EttoreFaceRenderer.getInstance();
      android.support.wearable.watchface.WatchFaceStyle watchFaceStyle =
          new android.support.wearable.watchface.WatchFaceStyle.Builder(
              FSEttoreWatchFaceService.this)
              .setStatusBarGravity(Gravity.TOP)
              .build();

      setWatchFaceStyle(watchFaceStyle);
      setFrameRate(1);
      EttoreFaceRenderer.getInstance().ready.set(true);
    }
  }
}
