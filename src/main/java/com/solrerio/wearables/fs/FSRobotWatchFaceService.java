/*
 * Runs the robot watch face. The engine draws through the RobotFaceRenderer singleton and
 * registers two complication slots that both end up disabled: ranged-value slot 8, defaulting to
 * the step provider, and short-text slot 1004, defaulting to weather. Weather listening and
 * ambient-mode changes are passed to the renderer as one visibility flag. A tap in one of three
 * circles near the bottom toggles the steps, weather or battery screen, and any other tap resets
 * the screen type.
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
import app.watchface.fs.RobotFaceRenderer;
import app.text.render.RenderDefaults;

public class FSRobotWatchFaceService extends WatchFaceService2 {

  @Override
  public FSRobotWatchFaceService.RobotEngine onCreateEngine() {
    return new FSRobotWatchFaceService.RobotEngine();
  }

  private class RobotEngine extends WatchFaceService2.Engine {

    @Override
    public boolean hasComplications() {
      return true;
    }

    @Override
    public void onAppContextAttached(Context context) {
      // This reads the engine's complicationRepository field, so onAppContextPrepared must already
      // have assigned it. Slot 8 stays registered but is turned off.
      complicationRepository.getComplication(8).enabled = false;
    }

    @Override
    public void onAppContextPrepared(Context context) {
      RectF thirdRect = RectFactory.createRect(0.5f,       0.22026432f,        0.22026432f, 0.22026432f);

      float dialArrowSize = 0.13215859f;
      RectF ringRect = RectFactory.createRect(0.22136565f, 0.66079295f, dialArrowSize, dialArrowSize);

      ComplicationList complicationRepository = new ComplicationList(context, this);
      complicationRepository.addComplication(8, new int[]{ComplicationData.TYPE_RANGED_VALUE}, ringRect);
      complicationRepository.setDefaultProvider(8, RectFactory.getStepComponent(context), ComplicationData.TYPE_RANGED_VALUE);

      // The field is assigned before slot 1004 is added. Because it refers to the same list
      // object, the later addition, disable and build still apply to it.
      this.complicationRepository = complicationRepository;

      // hidden short-text complication
      complicationRepository.addComplication(1004, new int[]{ComplicationData.TYPE_SHORT_TEXT}, thirdRect);
      complicationRepository.setDefaultProvider(1004, RectFactory.weatherComponent(context), ComplicationData.TYPE_SHORT_TEXT);
      complicationRepository.getComplication(1004).enabled = false;

      complicationRepository.build();
    }

    @Override
    public void onCreate(SurfaceHolder holder) {
      super.onCreate(holder);
      // The taps below toggle state on this same singleton, so those changes act on the renderer
      // this engine draws.
      glRenderer = RobotFaceRenderer.getInstance();
      setWatchFaceStyle(new WatchFaceStyle.Builder(FSRobotWatchFaceService.this)
          .setStatusBarGravity(Gravity.TOP)
          .setAcceptsTapEvents(true)
          .build());

      setFrameRate(15);

      RobotFaceRenderer.getInstance().ready.set(true);
    }

    @Override
    public void updateWeatherListening(boolean listen) {
      super.updateWeatherListening(listen);
      RobotFaceRenderer.getInstance().onVisibilityChanged2(listen);
    }

    @Override
    public void onAmbientModeChanged(boolean inAmbientMode) {
      super.onAmbientModeChanged(inAmbientMode);
      // Leaving ambient mode counts as visible and entering it counts as hidden.
      RobotFaceRenderer.getInstance().onVisibilityChanged2(!inAmbientMode);
     }

    @Override
    public void onTapCommand(int tapType, int x, int y, long eventTime) {
      switch (tapType) {
        case TAP_TYPE_TOUCH: break;
        case TAP_TYPE_TOUCH_CANCEL: break;
        case TAP_TYPE_TAP:
          // Both axes are divided by fontScaleX. If fontScaleX were 400, a tap at (200, 344) would
          // become (0.5, 0.86), the centre of the weather circle.
          float tapX = x / RenderDefaults.fontScaleX;
          float tapY = y / RenderDefaults.fontScaleX;
          // The circles are tested left to right, each with radius 0.078, and the first match
          // wins.
          if (isInsideCircle(0.322f, 0.86f, 0.078f, tapX, tapY))
            RobotFaceRenderer.getInstance().toggleStepsScreen();
          else if (isInsideCircle(0.5f, 0.86f, 0.078f, tapX, tapY))
            RobotFaceRenderer.getInstance().toggleWeatherScreen();
          else if (isInsideCircle(0.672f, 0.86f, 0.078f, tapX, tapY))
            RobotFaceRenderer.getInstance().toggleBatteryScreen();
          else {
            RobotFaceRenderer.getInstance().resetScreenType();
          }
          break;
        default:
          // Tap types other than touch, cancel and tap go to the base engine.
          super.onTapCommand(tapType, x, y, eventTime);
          break;
      }
    }
  }
}
