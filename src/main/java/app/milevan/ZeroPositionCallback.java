/*
 * Callback on the first tween of a reverse flip. When the sprite reaches 111, onEvent sets its
 * frame to 0, so the following tween to 13 starts from frame 0. Only the sprite is stored.
 */
package app.milevan;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import app.text.render.AnimatedSprite;

public class ZeroPositionCallback implements TweenCallback {
    public final AnimatedSprite digit;

    public ZeroPositionCallback(MileVanView mileVanView, AnimatedSprite digit)
    {
        this.digit = digit;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // Reset sprite to zero position before we animate.
        digit.setFrame(0);
    }
}
