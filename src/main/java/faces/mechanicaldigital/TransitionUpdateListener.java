/*
 * On every animation frame, stores the animator's current value in the face's secondsShift; the
 * animator must produce Float values, or the cast throws.
 */
package faces.mechanicaldigital;

import android.animation.ValueAnimator;

public class TransitionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MechanicalDigitalFace owner;

    public TransitionUpdateListener(MechanicalDigitalFace face) {
        this.owner = face;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        this.owner.secondsShift = ((Float)animator.getAnimatedValue()).floatValue();
    }
}
