/*
 * Runs the sail dial face. The engine lays out three complication slots (left 0, right 1, bottom
 * 3) that each accept ranged, short-text, icon or small-image data, and gives them half-white
 * icons and text at half scale. Once attached to an app context, each slot gets the scout font and
 * a circular progress gauge. Weather updates go to SailDialRenderer, which is also the engine's
 * glRenderer and the object marked ready in onCreate.
 */
package com.solrerio.wearables.fs;

import android.content.Context;
import android.graphics.RectF;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.watchface.widget.ProgressGauge;
import app.watchface.fs.SailDialRenderer;
import app.text.render.Colors;

import app.di.root.WatchFaceUtils;

import com.solrerio.common.data.WeatherData;

public class FSSailDialWatchFaceService extends WatchFaceService2 {

  /**
   * These are accepted data types shared by all three slots, in the order passed to
   * addComplication.
   */
  private final int[] complicationIds = { ComplicationData.TYPE_RANGED_VALUE, ComplicationData.TYPE_SHORT_TEXT, ComplicationData.TYPE_ICON, ComplicationData.TYPE_SMALL_IMAGE };

  @Override
  public SailDialEngine onCreateEngine() {
    return new SailDialEngine();
  }

  private class SailDialEngine extends WatchFaceService2.Engine {

    @Override
    public boolean needsLocationPermission() {
      return true;
    }

    @Override
    public boolean hasComplications() {
      return true;
    }

    @Override
    public void onAppContextAttached(Context context) {
      // Slots 1, 0 and 3 get identical font, scale and gauge settings. This reads the engine
      // field, so it relies on onAppContextPrepared having stored the list first.
      WatchFaceUtils.initWatchFace(context, complicationRepository.getComplication(1),
          "fs_font_files/scout.otf",0.8f,  ProgressGauge.ProgressShape.CIRCLE, 0.9f);
      WatchFaceUtils.initWatchFace(context, complicationRepository.getComplication(0),
          "fs_font_files/scout.otf",0.8f,  ProgressGauge.ProgressShape.CIRCLE, 0.9f);
      WatchFaceUtils.initWatchFace(context, complicationRepository.getComplication(3),
          "fs_font_files/scout.otf",0.8f,  ProgressGauge.ProgressShape.CIRCLE, 0.9f);
    }

    @Override
    public void onAppContextPrepared(Context context) {

      RectF rightRect       = RectFactory.createRect(0.795f, 0.49f,  0.246f, 0.246f);
      RectF leftRect        = RectFactory.createRect(0.206f, 0.49f,  0.246f, 0.246f);
      RectF bottomRect      = RectFactory.createRect(0.495f, 0.78f,  0.246f, 0.246f);

      ComplicationList complicationRepository = new ComplicationList(context, this);

      complicationRepository.addComplication(1,    complicationIds, rightRect);
      complicationRepository.addComplication(0,    complicationIds, leftRect);
      complicationRepository.addComplication(3,    complicationIds, bottomRect);

      // Slots 0 and 3 take system provider numbers 7 and 1 as given, while slot 1 takes the step
      // provider component.
      complicationRepository.engine.setDefaultSystemComplicationProvider(0,    7, ComplicationData.TYPE_SHORT_TEXT);
      complicationRepository.setDefaultProvider(1,                             RectFactory.getStepComponent(context), ComplicationData.TYPE_RANGED_VALUE);
      complicationRepository.engine.setDefaultSystemComplicationProvider(3,    1, ComplicationData.TYPE_RANGED_VALUE);

      complicationRepository.build();

      this.complicationRepository = complicationRepository;

      // Colors and text scale are set on the list after build and after the field is assigned.
      this.complicationRepository.setIconColor(Colors.WHITE_HALF);
      this.complicationRepository.setTextColor(Colors.WHITE_HALF);
      this.complicationRepository.setTextScale(0.5f);
    }

    @Override
    public void onWeatherUpdated(WeatherData weatherData) {
      // A null update is ignored and leaves the renderer unchanged.
      if (weatherData == null) return;
      // The cast relies on onCreate having set glRenderer to the SailDialRenderer singleton.
      SailDialRenderer renderer = (SailDialRenderer)glRenderer;
      renderer.setWeather(weatherData);
    }

    @Override
    public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);
      glRenderer = SailDialRenderer.getInstance();
      setWatchFaceStyle(new WatchFaceStyle.Builder(FSSailDialWatchFaceService.this)
          .setStatusBarGravity(Gravity.TOP)
          .setAcceptsTapEvents(true)
          .build());

      setFrameRate(20);

      SailDialRenderer.getInstance().ready.set(true);
    }
  }
}
