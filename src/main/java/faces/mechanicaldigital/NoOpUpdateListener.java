/*
 * Update listener that keeps no reference to the face and does nothing on each frame.
 */
package faces.mechanicaldigital;

import android.animation.ValueAnimator;

public class NoOpUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public NoOpUpdateListener(MechanicalDigitalFace face) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
    }
}
