package com.solrerio.wearables.fs;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.watchface.fs.MachineFaceRenderer;

/**
 * Machine face without complication slots, drawn by the MachineFaceRenderer singleton.
 */
public class FSMachineWatchFaceService extends WatchFaceService2 {

  @Override
  public FSMachineWatchFaceService.WatchFaceEngine onCreateEngine() {
    return new WatchFaceEngine();
  }

  private class WatchFaceEngine extends Engine {

    @Override public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);

      glRenderer = MachineFaceRenderer.getInstance();
      setWatchFaceStyle(new WatchFaceStyle.Builder(FSMachineWatchFaceService.this)
          .setStatusBarGravity(Gravity.TOP)
          .build());
      setFrameRate(1);
      // Marked ready only after the renderer and style are set.
      MachineFaceRenderer.getInstance().ready.set(true);
    }
  }
}
