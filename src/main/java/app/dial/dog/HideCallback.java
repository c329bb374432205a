/*
 * Tween callback that, on any event type, clears the first-tween-started flag of the DogDial it
 * was built with.
 */
package app.dial.dog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class HideCallback implements TweenCallback {
    public final DogDial settings;

    public HideCallback(DogDial settings) {
        this.settings = settings;
    }

    @Override
    public void onEvent(int i, BaseTween<?> baseTween) {
        DogDial.setFirstTweenStarted(this.settings, false);
    }
}
