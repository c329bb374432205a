/*
 * Queues, once the storm's flicker timeline completes, a timeline on the storm's tweens that sways
 * the right paw, flashes both strikes and hands control to the storm's end callback.
 */
package app.dial.dog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Expo;

public class StormFlashSequence
implements TweenCallback {
  
    public final StormScene storm;

    public StormFlashSequence(StormScene storm) {
        this.storm = storm;
    }

    @Override
    public void onEvent(int type, BaseTween<?> baseTween) {
        // Left strike shows at 1500 ms, right at 1600, both hide at 1850, and the end callback at
        // 2050 clears started so StormScene.update begins another cycle.
        Timeline.createSequence()
            .push(Tween.set(storm.flicker, 0).target(0f))
            .push(Tween.to(storm.sway, 0, 1000f).target(-28f).ease(Expo.INOUT))
            .pushPause(500f)
            .push(Tween.call(new LeftStrikeOnCallback(this)))
            .pushPause(100f)
            .push(Tween.call(new RightStrikeOnCallback(this)))
            .pushPause(250f)
            .push(Tween.call(new StrikesOffCallback(this)))
            .push(Tween.to(storm.sway, 0, 150f).target(0f).ease(Expo.OUT))
            .pushPause(50f)
            .push(Tween.call(storm.endCallback))
            .start(storm.tweens);
    }
}
