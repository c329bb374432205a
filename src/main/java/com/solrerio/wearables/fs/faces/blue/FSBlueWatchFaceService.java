package com.solrerio.wearables.fs.faces.blue;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.watchface.fsblue.FsBlueWatchFace;

/**
 * Blue face without complication slots, drawn by the FsBlueWatchFace singleton.
 */
public class FSBlueWatchFaceService extends WatchFaceService2 {

  @Override
  public FSBlueWatchFaceService.WatchFaceEngine onCreateEngine() {
    return new WatchFaceEngine();
  }

  private class WatchFaceEngine extends Engine {

    @Override public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);

      glRenderer = FsBlueWatchFace.getInstance();
      setWatchFaceStyle(new WatchFaceStyle.Builder(FSBlueWatchFaceService.this)
          .setStatusBarGravity(Gravity.TOP)
          .build());
      setFrameRate(1);
      // Marked ready only after the renderer and style are set.
      FsBlueWatchFace.getInstance().ready.set(true);
    }
  }
}
