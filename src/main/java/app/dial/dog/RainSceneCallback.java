/*
 * Tween callback that clears the rain scene's raining flag, so its next update schedules a new
 * body sprite timeline.
 */
package app.dial.dog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class RainSceneCallback implements TweenCallback {

    public final RainScene scene;

    public RainSceneCallback(RainScene scene) {
        this.scene = scene;
    }

    @Override
    public void onEvent(int i, BaseTween<?> baseTween) {
        scene.raining = false;
    }
}
