/*
 * Glide request listener that runs the download activity's scheduled callback once a load ends,
 * whether it failed or succeeded.
 */
package app.social.results.callbacks;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoDownloadActivity;

public class SocialPhotoLoadListener implements com.bumptech.glide.request.RequestListener {
    public final SocialPhotoDownloadActivity activity;

    @Override
    public boolean onException(Exception ex, Object url, com.bumptech.glide.request.target.Target target, boolean first) {
        SocialPhotoDownloadActivity.runScheduledCallback(activity);
        // Returning false lets Glide go on and notify the target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, boolean fromCache, boolean first) {
        SocialPhotoDownloadActivity.runScheduledCallback(activity);
        return false;
    }

    public SocialPhotoLoadListener(SocialPhotoDownloadActivity activity) {
        this.activity = activity;
    }
}
