/*
 * Tween callback that clears the given SnowScene's tweenStarted flag whenever the tween engine
 * invokes it.
 */
package app.dial.dog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class ReadyCallback implements TweenCallback {

    public final SnowScene scene;

    public ReadyCallback(SnowScene scene) {
        this.scene = scene;
    }

    @Override
    public void onEvent(int i, BaseTween<?> baseTween) {
        scene.tweenStarted = false;
    }
}
