/*
 * Shows a Glide drawable in an ImageView and keeps it running. When a load finishes, it may wrap a
 * still image in a SquaringDrawable. It then hands the drawable to the transition or sets it
 * directly, and stores it so onStop and onStart can pause and resume it.
 */
package app.target;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.SquaringDrawable;
import app.transition.Transition;

public class AnimatedDrawableTarget extends ImageViewTarget<GlideDrawable> {
  public GlideDrawable resource;
  public int loopCount = -1;

  public AnimatedDrawableTarget(ImageView view) {
    super(view);
  }

  @Override
  public void onResourceReady(GlideDrawable resource, Transition transition) {
    GlideDrawable maybeSquare = resource;
    if (!resource.isAnimated()) {
      // A zero view height makes this ratio infinite or NaN, so the squareness test fails and the
      // drawable is used as is. For example, a 100x104 view gives about 0.962, which is within
      // 0.05 of 1.
      float viewSimilarity = (float) view.getWidth() / (float) view.getHeight();
      float drawableSimilarity = (float) resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
      // Nearly square view and drawable: wrap the drawable so it is drawn square
      if (Math.abs(viewSimilarity - 1f) <= 0.05f
          && Math.abs(drawableSimilarity - 1f) <= 0.05f) {
        int width = view.getWidth();
        maybeSquare = new SquaringDrawable(resource, width);
      }
    }
    if (transition == null || !transition.transition(maybeSquare, this)) {
      setResource(maybeSquare);
    }
    this.resource = maybeSquare;
    maybeSquare.setLoopCount(loopCount);
    maybeSquare.start();
  }

  @Override
  public void setResource(GlideDrawable resource) {
    view.setImageDrawable(resource);
  }

  @Override
  public void onStop() {
    if (resource != null) {
      resource.stop();
    }
  }

  @Override
  public void onStart() {
    if (resource != null) {
      resource.start();
    }
  }
}
