/*
 * On every animation frame, copies the animator's current value into the face's secondsOffset; the
 * animator must yield Float values or the cast fails.
 */
package faces.mechanicaldigital;

import android.animation.ValueAnimator;

public class HandUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MechanicalDigitalFace owner;

    public HandUpdateListener(MechanicalDigitalFace face) {
        this.owner = face;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.owner.secondsOffset = ((Float)animator.getAnimatedValue()).floatValue();
    }
}
