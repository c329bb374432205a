/*
 * Callback set on drawFrame's startup timeline. onEvent clears isAnimating once the parallel flip
 * of all four digits ends, which lets the per-digit checks run.
 */
package app.milevan;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class TriggerRefreshCallback implements TweenCallback {

    public final MileVanView view;

    public TriggerRefreshCallback(MileVanView view) {
        this.view = view;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // Reset flag to allow new animations.
        MileVanView.setAnimating(view, false);
    }
}
