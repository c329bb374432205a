/*
 * Keeps the face passed in and, when an animation it listens to ends, copies the face's
 * crystalStyle into currentCrystal, clears crystalReady and crystalVisible, and cancels the face's
 * shiftAnimator.
 */
package faces.mechanicaldigital;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimationEndListener extends AnimatorListenerAdapter {
    public final MechanicalDigitalFace owner;

    public AnimationEndListener(MechanicalDigitalFace face) {
        this.owner = face;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.owner.currentCrystal = this.owner.crystalStyle;
        this.owner.crystalReady = false;
        this.owner.crystalVisible = false;
        this.owner.shiftAnimator.cancel();
    }
}
