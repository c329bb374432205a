/*
 * Tween callback that, whenever it fires, resets the started flag of the DogNightScene given to
 * its constructor to false.
 */
package app.dial.dog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class TweenEndCallback implements TweenCallback {
    public final DogNightScene scene;

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        scene.started = false;
    }

    public TweenEndCallback(DogNightScene scene) {
        this.scene = scene;
    }
}
