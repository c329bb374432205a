/*
 * Runs the speedometer face, drawn by the SpeedometerWidget singleton at frame rate 20. Its style
 * does not ask for tap events.
 */
package com.solrerio.wearables.fs;

import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.watchface.fs.SpeedometerWidget;

public class FSSpeedometerWatchFaceService extends WatchFaceService2 {

  @Override
  public SpeedometerEngine onCreateEngine() {
    return new SpeedometerEngine();
  }

  private class SpeedometerEngine extends Engine {
    @Override
    public void updateWeatherListening(boolean listen) {
      super.updateWeatherListening(listen);
      // Turning weather listening on, or leaving ambient mode below, only raises pendingStart.
      // Nothing in this engine clears it.
      if (listen) SpeedometerWidget.getInstance().pendingStart = true;
    }

    @Override
    public void onAmbientModeChanged(boolean inAmbientMode) {
      super.onAmbientModeChanged(inAmbientMode);
      if (!inAmbientMode) SpeedometerWidget.getInstance().pendingStart = true;
    }

    @Override
    public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);
      glRenderer = SpeedometerWidget.getInstance();
      setWatchFaceStyle(new WatchFaceStyle.Builder(FSSpeedometerWatchFaceService.this)
          .setStatusBarGravity(Gravity.TOP)
          .build());

      setFrameRate(20);

      SpeedometerWidget.getInstance().ready.set(true);
    }
  }
}
