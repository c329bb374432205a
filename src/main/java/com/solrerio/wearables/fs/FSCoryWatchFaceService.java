/*
 * Wear watch face service for the Cory face, drawn by the shared CoryFaceRenderer, with three
 * complication slots. onAppContextPrepared builds the complication list, sets default providers
 * and stores the list in complicationRepository. onAppContextAttached then sets up each slot from
 * that repository, so the prepare step must already have run. onCreate installs the renderer and
 * style and then marks the renderer ready.
 */
package com.solrerio.wearables.fs;

import app.di.root.WatchFaceUtils;

import android.content.Context;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.watchface.widget.ProgressGauge;
import app.watchface.fs.CoryFaceRenderer;
import app.complication.ComplicationList;
import app.complication.RectFactory;

public class FSCoryWatchFaceService extends WatchFaceService2 {

  // Complication data types accepted by each slot.
  private final int[] complicationIds = {
      5, 3, 6, 7,
  };

  @Override
  public FSCoryWatchFaceService.WatchFaceEngine onCreateEngine() {
    return new WatchFaceEngine();
  }


  private class WatchFaceEngine extends Engine {

    @Override public void onAppContextPrepared(Context context) {
      // All four values of each rect lie between 0 and 1. The three rects share the last two
      // values, 0.25 and 0.25, and differ only in the first two.
      RectF northRect = RectFactory.createRect(0.7277777777777778f, 0.5f, 0.25f, 0.25f);
      RectF eastRect = RectFactory.createRect(0.275f, 0.5f, 0.25f, 0.25f);
      RectF westRect = RectFactory.createRect(0.5f, 0.7250f, 0.25f, 0.25f);
      ComplicationList complications = new ComplicationList(context, this);
      // The slots use ids 0, 2 and 1 with their named rects, and each slot receives the same
      // complicationIds array.
      complications.addComplication(0, complicationIds, northRect);
      complications.addComplication(2, complicationIds, eastRect);
      complications.addComplication(1, complicationIds, westRect);
      // Default providers: (slot id, system provider, data type)
      complications.engine.setDefaultSystemComplicationProvider(2, 1, 5);
      complications.engine.setDefaultSystemComplicationProvider(1, 2, 3);
      // Slot 0 takes its default from the component returned by RectFactory.getStepComponent
      // instead of a system provider.
      complications.setDefaultProvider(0, RectFactory.getStepComponent(context), 5);
      // build runs after every slot and default is registered, and the list is published to
      // complicationRepository only once it is built.
      complications.build();
      complicationRepository = complications;

      complicationRepository.setRadiusScale(0.5f);
      complicationRepository.setColors(CoryFaceRenderer.orangeRgba);
    }

    @Override public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);

      glRenderer = CoryFaceRenderer.getInstance();
      android.support.wearable.watchface.WatchFaceStyle watchFaceStyle =
          new android.support.wearable.watchface.WatchFaceStyle.Builder(
              FSCoryWatchFaceService.this)
              .setStatusBarGravity(Gravity.TOP)
              .setAcceptsTapEvents(true)
              .build();

      setWatchFaceStyle(watchFaceStyle);
      setFrameRate(1);
      CoryFaceRenderer.getInstance().ready.set(true);
    }

    @Override public void onAppContextAttached(Context applicationContext) {

      // All three slots get identical font, scale, circular shape and final value; only the slot
      // id differs, so restyling one slot means editing its own call.
      WatchFaceUtils.initWatchFace(applicationContext,
          complicationRepository.getComplication(0), "fs_font_files/scout.otf",
          0.85f, ProgressGauge.ProgressShape.CIRCLE, 1f);
      WatchFaceUtils.initWatchFace(applicationContext,
          complicationRepository.getComplication(2), "fs_font_files/scout.otf",
          0.85f, ProgressGauge.ProgressShape.CIRCLE, 1f);
      WatchFaceUtils.initWatchFace(applicationContext,
          complicationRepository.getComplication(1), "fs_font_files/scout.otf",
          0.85f, ProgressGauge.ProgressShape.CIRCLE, 1f);
    }

    /**
     * Returns true unconditionally. The other engines in this package do not override this method.
     */
    @Override public boolean hasComplications() {
      return true;
    }
  }
}
