/*
 * Wear OS watch face service for the blue face. onAppContextPrepared builds slots 0, 1 and 3 and
 * keeps them in complicationRepository. onAppContextAttached fetches the same three ids back, so
 * an id changed in one method has to change in the other, and gives each slot the scout font, the
 * same numbers and a circular gauge. onCreate sets the FsBlueWatchFace singleton as renderer, the
 * style and a frame rate of 1.
 */
package com.solrerio.wearables.fs.faces.blue;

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
import app.watchface.fsblue.FsBlueWatchFace;

/**
 * Blue face with three subdial complication slots (0 at 9h, 1 at 3h, 3 at 6h), drawn by the
 * FsBlueWatchFace singleton.
 */
public class FSBlueWatchFaceService extends WatchFaceService2 {

  // Complication data types accepted by each slot.
  private final int[] complicationIds = {
      5, 3, 6, 7,
  };

  @Override
  public FSBlueWatchFaceService.WatchFaceEngine onCreateEngine() {
    return new WatchFaceEngine();
  }

  private class WatchFaceEngine extends Engine {

    @Override public void onAppContextPrepared(Context context) {
      // The renderer's subdial bounds: 0.2555066 wide, 0.2290749 either side of the centre.
      RectF leftRect = RectFactory.createRect(0.27312776f, 0.5f, 0.2555066f, 0.2555066f);
      // 0.5 + 0.2290749 = 0.7290749 gives the right slot's x and the bottom slot's y, and all
      // three slots share a 0.2555066 square.
      RectF rightRect = RectFactory.createRect(0.7290749f, 0.5f, 0.2555066f, 0.2555066f);
      RectF bottomRect = RectFactory.createRect(0.5f, 0.7290749f, 0.2555066f, 0.2555066f);
      ComplicationList complications = new ComplicationList(context, this);
      complications.addComplication(0, complicationIds, leftRect);
      complications.addComplication(1, complicationIds, rightRect);
      // The bottom slot uses id 3, not 2, so the ids run 0, 1, 3.
      complications.addComplication(3, complicationIds, bottomRect);
      // Default providers: (slot id, system provider, data type)
      complications.engine.setDefaultSystemComplicationProvider(0, 1, 5);
      // Slot 3 takes system provider 2, and slot 1, on the right, takes the component from
      // getStepComponent.
      complications.engine.setDefaultSystemComplicationProvider(3, 2, 3);
      complications.setDefaultProvider(1, RectFactory.getStepComponent(context), 5);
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
          complicationRepository.getComplication(3), "fs_font_files/scout.otf",
          0.85f, ProgressGauge.ProgressShape.CIRCLE, 1f);
    }

    @Override public boolean hasComplications() {
      return true;
    }

    @Override public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);

      glRenderer = FsBlueWatchFace.getInstance();
      setWatchFaceStyle(new WatchFaceStyle.Builder(FSBlueWatchFaceService.this)
          .setStatusBarGravity(Gravity.TOP)
          .setAcceptsTapEvents(true)
          .build());
      setFrameRate(1);
      // Marked ready once the renderer, the style and the frame rate are set.
      FsBlueWatchFace.getInstance().ready.set(true);
    }
  }
}
