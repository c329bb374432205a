/*
 * Glide target that receives the bitmap for the download activity. Both outcomes stop the
 * indeterminate progress and fill it. A failure then maps its message to an onboarding error
 * screen, and a success passes a mutable copy to processBitmap.
 */
package app.social.results.callbacks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoDownloadActivity;

import app.resources.StringRes;

import app.watchface.util.Strings;

public class SocialPhotoTarget extends com.bumptech.glide.request.target.SimpleTarget {
    public final SocialPhotoLoadTask loadTask;

    @Override
    public void onLoadFailed(Exception e, Drawable d) {
        SocialPhotoDownloadActivity.getProgressView(loadTask.activity).showIndeterminateProgress(false);
        SocialPhotoDownloadActivity.getProgressView(loadTask.activity).setProgress(1.0f);

        String startMessage = "onLoadFailed: ";
        Strings.newStringBuilder(startMessage).append(e.getLocalizedMessage()).toString();

        // A null message becomes "", so the prefix checks below cannot throw.
        String message = e.getMessage() != null ? e.getMessage() : "";
        // Matching is by message prefix: connect or host-resolution failures give the
        // unable-to-connect screen, "timeout" gives the timeout screen, and anything else gives
        // the unknown-error screen.
        if (message.startsWith("Failed to connect") || message.startsWith("Unable to resolve host")) {
            SocialPhotoDownloadActivity.showOnboarding(loadTask.activity, StringRes.error_unable_to_connect);
        } else if (message.startsWith("timeout")) {
            SocialPhotoDownloadActivity.showOnboarding(loadTask.activity, StringRes.error_timeout);
        } else {
            SocialPhotoDownloadActivity.showOnboarding(loadTask.activity, StringRes.error_unknown);
        }
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation animation) {
        Bitmap bitmap = (Bitmap) resource;
        SocialPhotoDownloadActivity.getProgressView(loadTask.activity).showIndeterminateProgress(false);
        SocialPhotoDownloadActivity.getProgressView(loadTask.activity).setProgress(1.0f);

        // hand over a mutable copy of the loaded image
        Bitmap processedImage = bitmap.copy(bitmap.getConfig(), true);
        // processBitmap receives the copy, so the bitmap Glide delivered is not changed by it.
        SocialPhotoDownloadActivity.processBitmap(loadTask.activity, processedImage);
    }

    public SocialPhotoTarget(SocialPhotoLoadTask loadTask) {
        this.loadTask = loadTask;
    }
}
