/*
 * When run, starts an animation that fades the onboarding activity's image view to fully
 * transparent, reaching the view through a static accessor on OnboardingActivity.
 */
package app.onboarding.ui;

import com.solrerio.wearables.common.onboarding.OnboardingActivity;

public class FadeOutRunnable implements Runnable {

    public final OnboardingActivity activity;

    public FadeOutRunnable(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OnboardingActivity.getImageView(activity).animate().alpha(0f);
    }
}
