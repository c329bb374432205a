/*
 * Wear OS watch face service for the P51 face, with no complication slots. Its engine only sets
 * the P51Face singleton as renderer, the style and a frame rate of 1, then marks the renderer
 * ready.
 */
package com.solrerio.wearables.fs;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.watchface.fs.P51Face;

/**
 * P51 face without complication slots, drawn by the P51Face singleton.
 */
public class FSP51WatchFaceService extends WatchFaceService2 {

  @Override
  public FSP51WatchFaceService.WatchFaceEngine onCreateEngine() {
    return new WatchFaceEngine();
  }

  private class WatchFaceEngine extends Engine {

    @Override public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);

      glRenderer = P51Face.getInstance();
      // Unlike the faces with slots, this style leaves tap events unset.
      setWatchFaceStyle(new WatchFaceStyle.Builder(FSP51WatchFaceService.this)
          .setStatusBarGravity(Gravity.TOP)
          .build());
      setFrameRate(1);
      P51Face.getInstance().ready.set(true);
    }
  }
}
