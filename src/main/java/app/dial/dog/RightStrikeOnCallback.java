/*
 * Tween callback that shows the right lightning bolt of the storm belonging to its flash sequence
 * when fired.
 */
package app.dial.dog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class RightStrikeOnCallback
implements TweenCallback {
    public final StormFlashSequence sequence;

    public RightStrikeOnCallback(StormFlashSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void onEvent(int type, BaseTween<?> baseTween) {
        // The event type is ignored; StrikesOffCallback later clears this flag together with the
        // left one.
        this.sequence.storm.rightStrikeVisible = true;
    }
}
