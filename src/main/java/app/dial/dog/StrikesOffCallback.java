/*
 * Tween callback that hides both lightning bolts of the storm, ending the flash before the sway
 * returns.
 */
package app.dial.dog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class StrikesOffCallback
implements TweenCallback {
    public final StormFlashSequence sequence;

    public StrikesOffCallback(StormFlashSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void onEvent(int type, BaseTween<?> baseTween) {
        // StormScene.update also clears both flags whenever it starts a new cycle.
        StormScene storm = this.sequence.storm;
        storm.leftStrikeVisible = false;
        storm.rightStrikeVisible = false;
    }
}
