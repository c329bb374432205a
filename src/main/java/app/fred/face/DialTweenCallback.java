/*
 * Timeline callback for the renderer's foot swing; on each event it passes its owner and false to
 * FredFaceRenderer.introState.
 */
package app.fred.face;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class DialTweenCallback implements TweenCallback {

    public final FredFaceRenderer owner;

    public DialTweenCallback(FredFaceRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int i, BaseTween<?> baseTween) {
        FredFaceRenderer.introState(owner, false);
    }
}
