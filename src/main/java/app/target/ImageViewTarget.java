/*
 * Shows each load stage in one ImageView: the placeholder on start and clear, the error drawable
 * on failure, and the result on success, which subclasses render through setResource.
 */
package app.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.transition.Transition;

public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> implements Transition.TransitionTarget {
  public ImageViewTarget(ImageView view) {
    super(view);
  }

  @Override
  public void onLoadStarted(Drawable placeholder) {
    view.setImageDrawable(placeholder);
  }

  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
    view.setImageDrawable(errorDrawable);
  }

  public abstract void setResource(Z resource);

  @Override
  public void onResourceReady(Z resource, Transition<? super Z> transition) {
    // A transition that returns true has already put the image in the view itself, so setResource
    // is skipped.
    if (transition == null || !transition.transition(resource, this)) {
      setResource(resource);
    }
  }

  @Override
  public void onLoadCleared(Drawable placeholder) {
    view.setImageDrawable(placeholder);
  }
}
