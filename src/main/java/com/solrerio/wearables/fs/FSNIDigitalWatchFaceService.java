package com.solrerio.wearables.fs;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.watchface.WatchFaceService2;
import app.watchface.fs.DigitalFaceRenderer;
import app.watchface.widget.SolidColorOverlay;

/**
 * NIDigital face with one ranged-value slot, shown as the bar across the middle of the dial, drawn
 * by the DigitalFaceRenderer singleton.
 */
public class FSNIDigitalWatchFaceService extends WatchFaceService2 {

  private final int[] barIds = {
      ComplicationData.TYPE_RANGED_VALUE,
  };

  @Override
  public FSNIDigitalWatchFaceService.WatchFaceEngine onCreateEngine() {
    return new WatchFaceEngine();
  }

  private class WatchFaceEngine extends Engine {

    @Override public void onAppContextPrepared(Context context) {
      // The bar's extent in SolidColorOverlay: 2.8375 by 0.0375 of the 4-unit screen, starting at
      // -1.41875 and raised by 0.00625.
      RectF barRect = RectFactory.createRect(0.5f, 0.4984375f, 0.709375f, 0.009375f);
      ComplicationList complications = new ComplicationList(context, this);
      complications.addComplication(0, barIds, barRect);
      // The default provider's data type must be one that barIds accepts, and barIds holds a
      // single type.
      complications.engine.setDefaultSystemComplicationProvider(0, 1, 5);
      complications.build();
      complicationRepository = complications;
    }

    /**
     * The bar is the slot's ranged renderer, so the slot's value sets its progress.
     */
    @Override public void onAppContextAttached(Context applicationContext) {
      // The overlay is assigned on the singleton first, so the slot drives the same instance the
      // renderer holds. Each call replaces any earlier overlay.
      DigitalFaceRenderer.getInstance().ringDrawer = new SolidColorOverlay();
      complicationRepository.getComplication(0).setRangedRenderer(DigitalFaceRenderer.getInstance().ringDrawer);
    }

    @Override public boolean hasComplications() {
      return true;
    }

    @Override public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);

      glRenderer = DigitalFaceRenderer.getInstance();
      setWatchFaceStyle(new WatchFaceStyle.Builder(FSNIDigitalWatchFaceService.this)
          .setStatusBarGravity(Gravity.TOP)
          .setAcceptsTapEvents(true)
          .build());
      setFrameRate(1);
      // Marked ready only after the renderer and style are set.
      DigitalFaceRenderer.getInstance().ready.set(true);
    }
  }
}
