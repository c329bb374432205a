package com.solrerio.wearables.fs.colorblend;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.watchface.colorblend.ColorBlendWatchFace;

/**
 * ColorBlend face without complication slots, drawn by the ColorBlendWatchFace singleton.
 */
public class FSColorBlendWatchFaceService extends WatchFaceService2 {

  @Override
  public FSColorBlendWatchFaceService.WatchFaceEngine onCreateEngine() {
    return new WatchFaceEngine();
  }

  private class WatchFaceEngine extends Engine {

    @Override public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);

      glRenderer = ColorBlendWatchFace.getInstance();
      setWatchFaceStyle(new WatchFaceStyle.Builder(FSColorBlendWatchFaceService.this)
          .setStatusBarGravity(Gravity.TOP)
          .build());
      setFrameRate(1);
      // Marked ready only after the renderer and style are set.
      ColorBlendWatchFace.getInstance().ready.set(true);
    }
  }
}
