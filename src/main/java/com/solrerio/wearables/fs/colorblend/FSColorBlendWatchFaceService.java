/*
 * Wear OS watch face service for the ColorBlend face. onAppContextPrepared builds three slots and
 * keeps them in complicationRepository. onAppContextAttached reads slots 0 to 2 back from that
 * field, so it depends on the earlier call, and gives each slot the scout font, the same numbers
 * and a circular progress gauge. onCreate sets the renderer singleton, the style and a frame rate
 * of 1.
 */
package com.solrerio.wearables.fs.colorblend;

import app.di.root.WatchFaceUtils;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.watchface.WatchFaceService2;
import app.watchface.widget.ProgressGauge;
import app.watchface.colorblend.ColorBlendWatchFace;

/**
 * ColorBlend face with three complication slots in its sub-eyes (0 left, 1 bottom, 2 right), drawn
 * by the ColorBlendWatchFace singleton.
 */
public class FSColorBlendWatchFaceService extends WatchFaceService2 {

  // Complication data types accepted by each slot.
  private final int[] complicationIds = {
      5, 3, 6, 7,
  };

  @Override
  public FSColorBlendWatchFaceService.WatchFaceEngine onCreateEngine() {
    return new WatchFaceEngine();
  }

  private class WatchFaceEngine extends Engine {

    @Override public void onAppContextPrepared(Context context) {
      // Sub-eye centres of the renderer, in its 454-unit space: 127.5 left and right, 128 down.
      RectF leftRect = RectFactory.createRect(0.21916299f, 0.5f, 0.25f, 0.25f);
      RectF bottomRect = RectFactory.createRect(0.5f, 0.78193833f, 0.25f, 0.25f);
      RectF rightRect = RectFactory.createRect(0.78083701f, 0.5f, 0.25f, 0.25f);
      // All three slots accept the same data type array.
      ComplicationList complications = new ComplicationList(context, this);
      complications.addComplication(0, complicationIds, leftRect);
      complications.addComplication(1, complicationIds, bottomRect);
      complications.addComplication(2, complicationIds, rightRect);
      // Default providers: (slot id, system provider, data type)
      complications.engine.setDefaultSystemComplicationProvider(0, 1, 5);
      complications.engine.setDefaultSystemComplicationProvider(1, 2, 3);
      // Slot 2, on the right, defaults to the component from RectFactory.getStepComponent, set on
      // the list itself rather than on its engine.
      complications.setDefaultProvider(2, RectFactory.getStepComponent(context), 5);
      complications.build();
      complicationRepository = complications;
    }

    @Override public void onAppContextAttached(Context applicationContext) {
      WatchFaceUtils.initWatchFace(applicationContext,
          complicationRepository.getComplication(0), "fs_font_files/scout.otf",
          0.85f, ProgressGauge.ProgressShape.CIRCLE, 1f);
      WatchFaceUtils.initWatchFace(applicationContext,
          complicationRepository.getComplication(1), "fs_font_files/scout.otf",
          0.85f, ProgressGauge.ProgressShape.CIRCLE, 1f);
      WatchFaceUtils.initWatchFace(applicationContext,
          complicationRepository.getComplication(2), "fs_font_files/scout.otf",
          0.85f, ProgressGauge.ProgressShape.CIRCLE, 1f);
    }

    @Override public boolean hasComplications() {
      return true;
    }

    @Override public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);

      glRenderer = ColorBlendWatchFace.getInstance();
      setWatchFaceStyle(new WatchFaceStyle.Builder(FSColorBlendWatchFaceService.this)
          .setStatusBarGravity(Gravity.TOP)
          .setAcceptsTapEvents(true)
          .build());
      setFrameRate(1);
      // The ready flag is set last, after the renderer, the style and the frame rate.
      ColorBlendWatchFace.getInstance().ready.set(true);
    }
  }
}
