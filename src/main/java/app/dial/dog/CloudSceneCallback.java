/*
 * Tween callback that clears the cloud scene's started flag, so its next update schedules a new
 * sprite timeline.
 */
package app.dial.dog;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class CloudSceneCallback implements TweenCallback {

    public final CloudScene scene;

    public CloudSceneCallback(CloudScene scene) {
        this.scene = scene;
    }

    @Override
    public void onEvent(int i, BaseTween<?> baseTween) {
        scene.started = false;
    }
}
