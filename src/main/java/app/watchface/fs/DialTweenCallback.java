/*
 * Tween callback that, on any event it receives, clears the animating flag of the
 * SpeedometerWidget it was built with through that class's static setAnimating.
 */
package app.watchface.fs;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class DialTweenCallback implements TweenCallback {
    public final SpeedometerWidget owner;

    public DialTweenCallback(SpeedometerWidget speedometerWidget) {
        this.owner = speedometerWidget;
    }

    @Override
    public void onEvent(int i, BaseTween<?> baseTween) {
        SpeedometerWidget.setAnimating(this.owner, false);
    }
}
