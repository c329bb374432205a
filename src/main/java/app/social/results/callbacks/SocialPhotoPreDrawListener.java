/*
 * One-shot pre-draw listener that starts the activity's postponed enter transition when the
 * progress view is about to draw.
 */
package app.social.results.callbacks;

import android.view.ViewTreeObserver;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoDownloadActivity;

public class SocialPhotoPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SocialPhotoDownloadActivity activity;

    @Override
    public boolean onPreDraw() {
        // The listener is removed first, so the transition starts only once and not on every later
        // frame.
        SocialPhotoDownloadActivity.getProgressView(activity)
                .getViewTreeObserver()
                .removeOnPreDrawListener(this);
        activity.startPostponedEnterTransition();
        return true;
    }

    public SocialPhotoPreDrawListener(SocialPhotoDownloadActivity activity) {
        this.activity = activity;
    }
}
