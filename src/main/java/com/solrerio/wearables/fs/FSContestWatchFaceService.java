/*
 * Wear watch face service backed by the shared ContestDialRenderer. Its engine installs that
 * renderer and requests a centered status bar and tap events. It then sets the frame rate to 1 and
 * finally sets the renderer's ready flag, after the style is in place.
 */
package com.solrerio.wearables.fs;

import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.watchface.fs.ContestDialRenderer;

public class FSContestWatchFaceService extends WatchFaceService2 {

  static {
    FSContestWatchFaceService.class.getSimpleName();
  }

  @Override
  public FSContestWatchFaceService.WatchFaceEngine onCreateEngine() {
    return new WatchFaceEngine();
  }

  private class WatchFaceEngine extends Engine {

    @Override public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);
      glRenderer = ContestDialRenderer.getInstance();
      android.support.wearable.watchface.WatchFaceStyle watchFaceStyle =
          new android.support.wearable.watchface.WatchFaceStyle.Builder(FSContestWatchFaceService.this)
              .setStatusBarGravity(Gravity.CENTER)
              .setAcceptsTapEvents(true)
              .build();

      setWatchFaceStyle(watchFaceStyle);
      setFrameRate(1);
      ContestDialRenderer.getInstance().ready.set(true);
    }
  }
}
