/*
 * Timeline callback for animateDigit's reverse flip, which runs past 111, resets to 0 and rises to
 * 13. onEvent clears isAnimating so another digit may start.
 */
package app.milevan;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class SlideBackCallback implements TweenCallback {

    public final MileVanView view;

    public SlideBackCallback(MileVanView view)
    {
        this.view = view;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        MileVanView.setAnimating( view, false);
    }
}
