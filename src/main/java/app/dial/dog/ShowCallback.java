package app.dial.dog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

/**
 * Tween callback that, on any event type, clears the second-tween-started flag of the DogDial it
 * was built with.
 */
public class ShowCallback implements TweenCallback {
    public final DogDial settings;

    public ShowCallback(DogDial settings) {
        this.settings = settings;
    }

    @Override
    public void onEvent(int i, BaseTween<?> baseTween) {
        DogDial.setSecondTweenStarted(this.settings, false);
    }
}
