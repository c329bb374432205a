package app.social.results.callbacks;

import android.graphics.Bitmap;

import app.widget.image.ModelTarget;

/**
 * Model target keyed by URL string that wraps a bitmap target and keeps a reference to its load
 * task.
 */
public class SocialPhotoCache extends ModelTarget<String, Bitmap> {
    public final SocialPhotoLoadTask loadTask;

    public SocialPhotoCache(SocialPhotoLoadTask loadTask, b.c.a.i.b.j_2 target) {
        super(target);
        this.loadTask = loadTask;
    }

}
