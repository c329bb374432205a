package app.social.results.callbacks;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoDownloadActivity;

/**
 * Load listener that runs the activity's scheduled callback on both failure and success.
 */
public class SocialPhotoLoadListener implements b.c.a.i.e_2 {
    public final SocialPhotoDownloadActivity activity;

    @Override
    public boolean a(Exception ex, Object url, b.c.a.i.b.j_2 target, boolean first) {
        // Failure path. Returning false leaves the outcome to be handled by the target.
        SocialPhotoDownloadActivity.runScheduledCallback(activity);
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, b.c.a.i.b.j_2 target, boolean fromCache, boolean first) {
        // Success path. Returning false lets the target still receive the resource.
        SocialPhotoDownloadActivity.runScheduledCallback(activity);
        return false;
    }

    public SocialPhotoLoadListener(SocialPhotoDownloadActivity activity) {
        this.activity = activity;
    }
}
