/*
 * Tween callback that shows the left lightning bolt of the storm belonging to its flash sequence
 * when fired.
 */
package app.dial.dog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class LeftStrikeOnCallback
implements TweenCallback {
    public final StormFlashSequence sequence;

    public LeftStrikeOnCallback(StormFlashSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void onEvent(int type, BaseTween<?> baseTween) {
        // The event type is ignored; StormScene.draw reads this flag on the next frame.
        this.sequence.storm.leftStrikeVisible = true;
    }
}
