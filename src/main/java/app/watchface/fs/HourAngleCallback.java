package app.watchface.fs;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import java.util.Calendar;

/**
 * HourAngleCallback - tween animation utility function.
 */
public class HourAngleCallback implements TweenCallback {
   /**
    * The renderer whose swing angle and goal state are driven.
    */
   public final TurnTableRenderer model;

   /**
    * Constructor
    *
    * @param model the TurntableRenderer model
    */
   public HourAngleCallback(final TurnTableRenderer model) {
      this.model = model;
   }

   /**
    * Clears the goal flag only if it is set, then rewinds progress to the goal angle before the
    * swing starts.
    */
   @Override
   public void onEvent(final int type, final BaseTween<?> source) {
      // clear the goal-achieved flag
      TurnTableRenderer.getGoalAchieved(model).compareAndSet(true, false);

      // reset the goal progress to the goal angle
      TurnTableRenderer.getGoalProgress(model).value = TurnTableRenderer.getGoalAngle(model);

      // Calculate the swing target angle for the current time
      float hour = TurnTableRenderer.getCalendar(model).get(Calendar.HOUR);
      float minute = TurnTableRenderer.getCurrentCalendar(model).get(Calendar.MINUTE);
      // Calendar.HOUR is 0–11. Example: 3:30 gives (3 + 0.5) * 30 / 24 = 4.375.
      float phase = (hour + minute / 60.0f) * 30.0f / 24.0f;
      // The tween itself is started on the tween manager; the sequence is not.
      Timeline.createSequence()
            .push(Tween.to(TurnTableRenderer.getSwingAngle(model), 0, 1000.0f)
                  .target(phase)
                  .ease(Linear.INOUT)
                  .start(TurnTableRenderer.getTweenManager(model)));
   }
}
