/*
 * When run, ends onboarding by passing the held activity to
 * OnboardingActivity.finishWithPendingIntent, so the action can be posted or scheduled as a
 * Runnable.
 */
package app.onboarding.ui;

import com.solrerio.wearables.common.onboarding.OnboardingActivity;

public class FinishOnboardingRunnable implements Runnable {

    public final OnboardingActivity activity;

    public FinishOnboardingRunnable(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OnboardingActivity.finishWithPendingIntent(activity);
    }
}
