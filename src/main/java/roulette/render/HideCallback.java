/*
 * Tween callback that, for any event type and source it receives, calls
 * DefenderDialHolder.setTimeWrapped with its stored holder and false.
 */
package roulette.render;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class HideCallback implements TweenCallback {
    public final DefenderDialHolder owner;

    public HideCallback(DefenderDialHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        DefenderDialHolder.setTimeWrapped(owner, false);
    }
}
