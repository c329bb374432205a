/*
 * Wraps a Glide Target so that a model can be attached to it. Every callback, size query and
 * lifecycle event passes unchanged to the wrapped target.
 */
package app.widget.image;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

/**
 * A target that remembers the model it is loading and hands every call on to another target.
 */
public class ModelTarget<M, R> implements Target<R> {
    public final Target<R> target;

    /**
     * Never set inside this class; it stays null until a caller assigns the model being loaded.
     */
    public M model;

    public ModelTarget(Target<R> target) {
        this.target = target;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        target.onLoadFailed(e, errorDrawable);
    }

    @Override
    public void onResourceReady(R resource, GlideAnimation<? super R> glideAnimation) {
        // The resource and the animation go to the wrapped target untouched, so that target alone
        // decides how the result is shown.
        target.onResourceReady(resource, glideAnimation);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        target.onLoadCleared(placeholder);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        target.getSize(cb);
    }

    /**
     * Request storage is delegated, so getRequest returns whatever the wrapped target holds,
     * whether it was set through this wrapper or directly.
     */
    @Override
    public void setRequest(Request request) {
        target.setRequest(request);
    }

    @Override
    public Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }
}
