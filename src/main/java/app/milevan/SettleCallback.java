/*
 * Timeline callback that animateDigit attaches to a forward digit flip. onEvent clears isAnimating
 * so that drawFrame can start the next digit.
 */
package app.milevan;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class SettleCallback implements TweenCallback {

    public final MileVanView view;

    public SettleCallback(MileVanView view)
    {
        this.view = view;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // Reset flag to allow new animations.
        MileVanView.setAnimating( view, false);
    }
}
