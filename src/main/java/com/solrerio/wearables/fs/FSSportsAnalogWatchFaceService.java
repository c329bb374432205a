/*
 * Runs the sports analog face and its tap-set countdown on the SportsAnalogSurface singleton. The
 * engine creates three small slots (right 0, left 2, bottom 1), a full-screen ranged slot 3 whose
 * tap area is moved to a small top rectangle, and background slot 4. While the surface is not
 * running, taps on slots 0 to 2 go to the tap handler, and any other tap starts it running. While
 * it is running, a tap inside stopWatchBounds stops the countdown, and other taps either preset a
 * countdown from their angle or go to the surface. Each time tick and each draw refreshes the
 * countdown.
 */
package com.solrerio.wearables.fs;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.Gles2WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.view.Gravity;
import android.view.SurfaceHolder;

import app.watchface.WatchFaceService2;
import app.complication.ComplicationList;
import app.complication.RectFactory;
import app.complication.model.ComplicationRenderer;
import app.watchface.fs.SportsAnalogSurface;
import app.watchface.fs.VibrationReceiver;
import app.text.render.RenderDefaults;

import app.di.root.WatchFaceUtils;

public class FSSportsAnalogWatchFaceService extends WatchFaceService2 {

  /**
   * Slot 3 accepts only ranged values, while the other slots share the four-type list below.
   */
  private final int[] singleComplicationIds = { ComplicationData.TYPE_RANGED_VALUE };
  private final int[] complicationIds = { ComplicationData.TYPE_RANGED_VALUE, ComplicationData.TYPE_SHORT_TEXT, ComplicationData.TYPE_ICON, ComplicationData.TYPE_SMALL_IMAGE } ;

  @Override
  public Gles2WatchFaceService.Engine onCreateEngine() {
    return new SportsAnalogEngine();
  }

  private class SportsAnalogEngine extends WatchFaceService2.Engine {

    @Override
    public boolean hasComplications() {
      return true;
    }

    @Override
    public void onAppContextAttached(Context context) {
      // Slots 0, 2 and 1 share one setup at 0.85, and slot 3 gets none here. This reads the engine
      // field, so the list must already be assigned.
      WatchFaceUtils.setupDefaultWatchFace(context, complicationRepository.getComplication(0), 0.85f);
      WatchFaceUtils.setupDefaultWatchFace(context, complicationRepository.getComplication(2), 0.85f);
      WatchFaceUtils.setupDefaultWatchFace(context, complicationRepository.getComplication(1), 0.85f);
    }

    @Override
    public void onAppContextPrepared(Context context) {
      RectF leftRect        = RectFactory.createRect(0.27312776f, 0.5f, 0.26431718f, 0.26431718f);
      RectF rightRect       = RectFactory.createRect(0.72687227f, 0.5f, 0.26431718f, 0.26431718f);
      RectF bottomRect      = RectFactory.createRect(0.5f, 0.72687227f, 0.26431718f, 0.26431718f);
      RectF middleRect      = RectFactory.createRect(0.5f, 0.5f, 1f, 1f);
      RectF topRect         = RectFactory.createRect(0.5f, 0.11013216f, 0.17621145f, 0.17621145f);

      ComplicationList complicationRepository = new ComplicationList(context, this);

      complicationRepository.addComplication(0,           complicationIds, rightRect);
      complicationRepository.addComplication(2,           complicationIds, leftRect);
      complicationRepository.addComplication(1,           complicationIds, bottomRect);
      complicationRepository.addComplication(3,           singleComplicationIds, middleRect);
      complicationRepository.setBackground(4);
      complicationRepository.engine.setDefaultSystemComplicationProvider(2,        1, ComplicationData.TYPE_RANGED_VALUE);
      complicationRepository.engine.setDefaultSystemComplicationProvider(1,        2, ComplicationData.TYPE_SHORT_TEXT);
      complicationRepository.setDefaultProvider(0,                                 RectFactory.getStepComponent(context), ComplicationData.TYPE_RANGED_VALUE);
      complicationRepository.engine.setDefaultSystemComplicationProvider(3,        1, ComplicationData.TYPE_RANGED_VALUE);
      complicationRepository.build();

      this.complicationRepository = complicationRepository;

      // the full-screen complication only reacts to taps in the top area
      ComplicationRenderer spacerRectCol = complicationRepository.getComplication(3);
      spacerRectCol.rawBounds.set(topRect);
      // tapModel can be null, so its bounds are replaced only when it exists. rawBounds takes
      // topRect either way.
      if (spacerRectCol.tapModel != null) spacerRectCol.tapModel.bounds = topRect;
    }

    @Override
    public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);
      glRenderer = SportsAnalogSurface.getInstance();
      setWatchFaceStyle(new WatchFaceStyle.Builder(FSSportsAnalogWatchFaceService.this)
          .setStatusBarGravity(Gravity.TOP)
          .setAcceptsTapEvents(true)
          .build());

      setFrameRate(8);

      SportsAnalogSurface.getInstance().ready.set(true);
    }

    @Override
    public void onTapCommand(int tapType, int x, int y, long eventTime) {
      SportsAnalogSurface sportsAnalogSurface = SportsAnalogSurface.getInstance();
      // running selects the mode. When true, countdown handling owns the taps. When false, the
      // complications and the start tap do.
      if (sportsAnalogSurface.running) {
        switch (tapType) {
          case TAP_TYPE_TOUCH:
          case TAP_TYPE_TOUCH_CANCEL:
            break;
          case TAP_TYPE_TAP:
            RectF stopWatchBounds = SportsAnalogSurface.getInstance().stopWatchBounds;
            // Both axes are divided by fontScaleX before being compared with stopWatchBounds.
            float tapX = x / RenderDefaults.fontScaleX;
            float tapY = y / RenderDefaults.fontScaleX;
            if ((tapX >= stopWatchBounds.left) &&
                (tapX <= stopWatchBounds.right) &&
                (tapY <= stopWatchBounds.bottom) &&
                (tapY >= stopWatchBounds.top)) {
              sportsAnalogSurface.stopCountdown();
              // Returning here skips onTapStopWatch, so a stop tap never also presets a new
              // countdown.
              invalidate();
              return;
            }
            onTapStopWatch(tapType, x, y, eventTime);
            break;
          default:
            onTapStopWatch(tapType, x, y, eventTime);
            break;
        }
      }
      else {
        // Any result other than 0, 1 or 2, including slot 3, falls to default.
        switch (tapHandler.findComplicationAt(x, y)) {
          case 0: case 1: case 2:
            tapHandler.onTouchEvent(tapType, x, y, eventTime);
            break;
          default:
            if (tapType == TAP_TYPE_TAP) {
              // Only a full tap starts the surface running. Touch and cancel events outside slots
              // 0 to 2 are dropped.
              SportsAnalogSurface.getInstance().running = true;
              invalidate();
            }
            break;
        }
      }
    }

    private void onTapStopWatch(int tapType, int x, int y, long eventTime) {
      SportsAnalogSurface sportsAnalogSurface = SportsAnalogSurface.getInstance();
      // Non-tap events, and any tap while the surface is paused or finished, go to the surface's
      // own handler. Only a tap while neither paused nor finished sets a new preset.
      if (tapType != TAP_TYPE_TAP || sportsAnalogSurface.paused || sportsAnalogSurface.finished) {
        SportsAnalogSurface.getInstance().onTapStopWatch(tapType, x, y, eventTime);
        return;
      }
      // The centre is half of fontScaleX and half of fontScaleY. The raw x and y are used here,
      // not the divided values from onTapCommand.
      float xStart = (float) ((RenderDefaults.fontScaleX / 2));
      float yStart = (float) ((RenderDefaults.fontScaleY / 2));
      String message = "onTapStopWatch: tapType:" + tapType + " x:" + x + " y:" + y;
      // y is flipped, so atan2 gives degrees counterclockwise from 3 o'clock, from -180 to 180.
      double angle = Math.atan2(yStart - y, x - xStart)* 180 / Math.PI;
      // convert the tap angle into a clockwise angle starting at 12 o'clock
      double pctAngle = 0;
      // For example, straight up (90) maps to 0, right (0) to 90, down (-90) to 180, left (180) to
      // 270, and -135 to 225.
      if ((angle>=0) && (angle<=90)) pctAngle = (90-angle);
      else if ((angle<0) && (angle>=-90)) pctAngle = ((-1 * angle) + 90);
      else if ((angle<-90) && (angle>=-180)) pctAngle = (((-1 * (angle+90)) + 180));
      else if ((angle>90) && (angle<=180)) pctAngle = ((90 - (angle-90)) +270);
      // The angle is multiplied by 10 and truncated, so 90 degrees gives 900 and 45.55 gives 455.
      int minutes = (int) (pctAngle * 10);
      sportsAnalogSurface.setPresetMinutes(minutes);
      // startTimeSeconds uses wall-clock seconds, while the alarm below runs on elapsed realtime.
      sportsAnalogSurface.startTimeSeconds = System.currentTimeMillis()/1000;

      // A new VibrationReceiver is made on every preset and registered for the "stopwatchalarm"
      // action only when the surface has a context.
      sportsAnalogSurface.tickReceiver = new VibrationReceiver(sportsAnalogSurface);
      if (sportsAnalogSurface.context != null) {
        sportsAnalogSurface.context.registerReceiver(sportsAnalogSurface.tickReceiver, new IntentFilter("stopwatchalarm"));
        sportsAnalogSurface.alarmIntent = PendingIntent.getBroadcast(sportsAnalogSurface.context, 0, new Intent("stopwatchalarm"), 0);
        sportsAnalogSurface.alarmManager = (AlarmManager) (sportsAnalogSurface.context.getSystemService(Context.ALARM_SERVICE));
      }
      // If there is no context now and no alarm manager from an earlier call, nothing is
      // scheduled. Otherwise the alarm wakes the device presetSeconds seconds later on the elapsed
      // clock.
      if (sportsAnalogSurface.alarmManager != null)
        sportsAnalogSurface.alarmManager.set(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() +
                (sportsAnalogSurface.presetSeconds * 1000), sportsAnalogSurface.alarmIntent);

      // With paused true, later taps go to the surface's handler through the check at the top of
      // this method.
      sportsAnalogSurface.paused = true;
      sportsAnalogSurface.finished = false;

      invalidate();
    }

    @Override
    public void onTimeTick() {
      invalidate();
      SportsAnalogSurface sportsAnalogSurface = SportsAnalogSurface.getInstance();
      sportsAnalogSurface.updateCountdown();
    }

    @Override
    public void onDraw() {
      SportsAnalogSurface sportsAnalogSurface = SportsAnalogSurface.getInstance();
      // Updating before super.onDraw lets the frame show the current countdown state.
      sportsAnalogSurface.updateCountdown();
      super.onDraw();
    }

    @Override
    public int getRetailComplicationId() {
      // Sets default system providers for slots 2, 3 and 1 directly on the engine, then always
      // returns 0.
      setDefaultSystemComplicationProvider(2, 1, ComplicationData.TYPE_SHORT_TEXT);
      setDefaultSystemComplicationProvider(3, 1, ComplicationData.TYPE_RANGED_VALUE);
      setDefaultSystemComplicationProvider(1, 2, ComplicationData.TYPE_SHORT_TEXT);

      return 0;
    }
  }
}
