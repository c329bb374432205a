/*
 * ModelTarget for a String model and a Bitmap resource, built around a given target and holding
 * the load task that created it.
 */
package app.social.results.callbacks;

import android.graphics.Bitmap;

import app.widget.image.ModelTarget;

public class SocialPhotoCache extends ModelTarget<String, Bitmap> {
    public final SocialPhotoLoadTask loadTask;

    public SocialPhotoCache(SocialPhotoLoadTask loadTask, com.bumptech.glide.request.target.Target target) {
        super(target);
        this.loadTask = loadTask;
    }

}
