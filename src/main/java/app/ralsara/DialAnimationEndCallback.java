/*
 * Fired by the intro Timeline built in RalsaraDial.drawFrame, it clears introRunning so later
 * frames drive the second hand from secondAngle again.
 */
package app.ralsara;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

public class DialAnimationEndCallback implements
        TweenCallback {
    public final RalsaraDial dial;

    public DialAnimationEndCallback(final RalsaraDial dial) {
        this.dial = dial;
    }

    /**
     * Any event type or source clears the flag.
     */
    @Override
    public void onEvent(final int type, final BaseTween<?> source) {
        // Animation has finished, set intro animation flag to false.
        RalsaraDial.setIntroRunning(this.dial, false);
    }
}
