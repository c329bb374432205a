package app.social.results.callbacks;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoDownloadActivity;

/**
 * Starts the photo load for the activity's standard URL into a SocialPhotoTarget.
 */
public class SocialPhotoLoadTask implements Runnable {
    public final SocialPhotoDownloadActivity activity;

    @Override
    public void run() {
        // The cache wraps the target so that results are tied to the URL model set below.
        SocialPhotoCache target = new SocialPhotoCache(this, new SocialPhotoTarget(this));

        String standardUrl = SocialPhotoDownloadActivity.getPhotoUrls(activity).getStandardURL();
        b.c.a.n.a(target);
        // The model has to match the URL that is requested below.
        target.model = standardUrl;

        // get new image as a bitmap
        b.c.a.g_2 request = b.c.a.n.a(activity).a(SocialPhotoDownloadActivity.getPhotoUrls(activity).getStandardURL());
        b.c.a.r.b_2 applier = request.F;
        b.c.a.j_2 bitmapRequest = new b.c.a.c_2<>(request, request.D, request.E, applier);
        b.c.a.r.b(applier.this$0);

        // The load starts only here, after the target and model are set.
        bitmapRequest.a(target);
    }

    public SocialPhotoLoadTask(SocialPhotoDownloadActivity activity) {
        this.activity = activity;
    }
}
