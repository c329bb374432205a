/*
 * Runnable that loads the activity's standard photo URL as a bitmap with Glide, into a
 * SocialPhotoCache built around a SocialPhotoTarget that handles the result.
 */
package app.social.results.callbacks;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoDownloadActivity;

public class SocialPhotoLoadTask implements Runnable {
    public final SocialPhotoDownloadActivity activity;

    @Override
    public void run() {
        SocialPhotoCache target = new SocialPhotoCache(this, new SocialPhotoTarget(this));

        String standardUrl = SocialPhotoDownloadActivity.getPhotoUrls(activity).getStandardURL();
        // Any earlier request on the new target is cleared before its model is set to the URL.
        com.bumptech.glide.Glide.clear(target);
        target.model = standardUrl;

        // get new image as a bitmap
        com.bumptech.glide.DrawableTypeRequest request = com.bumptech.glide.Glide.with(activity).load(SocialPhotoDownloadActivity.getPhotoUrls(activity).getStandardURL());
        // asBitmap() makes Glide decode to a Bitmap, which SocialPhotoTarget then casts.
        com.bumptech.glide.GenericRequestBuilder bitmapRequest = request.asBitmap();

        bitmapRequest.into(target);
    }

    public SocialPhotoLoadTask(SocialPhotoDownloadActivity activity) {
        this.activity = activity;
    }
}
