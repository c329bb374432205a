/*
 * Turns a single tap on the onboarding screen into moving to the next page, or into finishing
 * onboarding when the pager is already on the last page.
 */
package app.onboarding.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.solrerio.wearables.common.onboarding.OnboardingActivity;

public class OnboardingTapListener extends GestureDetector.SimpleOnGestureListener {
    public final OnboardingActivity activity;

    public OnboardingTapListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // With three pages, a tap on index 1 moves to index 2; on index 2, 3 < 3 fails and
        // onboarding finishes.
        if (OnboardingActivity.getPager(activity).getCurrentItem() + 1 < OnboardingActivity.getAdapter(activity).getCount()) {
            OnboardingActivity.getPager(activity).setCurrentItem(OnboardingActivity.getPager(activity).getCurrentItem() + 1);
        } else {
            OnboardingActivity.finishWithPendingIntent(activity);
        }

        // Returning true marks the tap as consumed.
        return true;
    }
}
