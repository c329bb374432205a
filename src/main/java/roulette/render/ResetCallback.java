/*
 * Tween callback that ignores the event type and source and calls setSpinning(owner, false) and
 * then startSpin(owner, 12), in that order.
 */
package roulette.render;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class ResetCallback implements TweenCallback {
    public final DefenderDialHolder owner;

    public ResetCallback(DefenderDialHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        DefenderDialHolder.setSpinning(this.owner, false);
        DefenderDialHolder.startSpin(this.owner, 12);
    }
}
