/*
 * On each tween event, resets the renderer's idle angle to 0 and starts a linear tween to 5
 * lasting 1000 units. The tween repeats yoyo-style without end, running on the renderer's tween
 * manager.
 */
package app.watchface.fs;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

public class SecondSweepCallback implements TweenCallback {
   public final TurnTableRenderer model;

   public SecondSweepCallback(final TurnTableRenderer model) {
      this.model = model;
   }

   @Override
   public void onEvent(final int type, final BaseTween<?> source) {
      // Resetting first makes every event restart the sweep from 0, not from wherever the previous
      // yoyo stopped.
      TurnTableRenderer.getIdleAngle(model).value = 0;
      // The tween itself is started on the tween manager; the sequence is not.
      Timeline.createSequence()
            .push(Tween.to(TurnTableRenderer.getIdleAngle(model), 0, 1000.0f)
                  .target(5.0f)
                  .ease(Linear.INOUT)
                  .repeatYoyo(-1, 0)
                  .start(TurnTableRenderer.getTweenManager(model)));
   }
}
