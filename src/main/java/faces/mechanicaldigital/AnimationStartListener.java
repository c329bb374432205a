/*
 * Ignores the face it is given; its onAnimationEnd only calls the empty base-adapter handler, so
 * it changes nothing.
 */
package faces.mechanicaldigital;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationStartListener extends AnimatorListenerAdapter {
    public AnimationStartListener(MechanicalDigitalFace face) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationStart(animator);
    }
}
