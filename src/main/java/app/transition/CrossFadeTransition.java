/*
 * Cross-fades from the drawable already in an ImageView to the new one, or defers to the wrapped
 * transition when the view is empty.
 */
package app.transition;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import app.target.ImageViewTarget;

public class CrossFadeTransition<T extends Drawable> implements Transition {
  public final Transition<T> delegate;
  public final int duration;

  public CrossFadeTransition(Transition<T> delegate, int duration) {
    this.delegate = delegate;
    this.duration = duration;
  }

  @Override
  public boolean transition(Object current, TransitionTarget target) {
    T t = (T)current;

    // The target must be an ImageViewTarget or this cast throws.
    ImageViewTarget viewTarget = (ImageViewTarget)target;
    Drawable currentDrawable  = ((ImageView) viewTarget.view).getDrawable();
    boolean isAnimating = false;

    if (currentDrawable != null) {
      Drawable[] array = { currentDrawable, t };
      TransitionDrawable transitionDrawable = new TransitionDrawable(array);
      transitionDrawable.setCrossFadeEnabled(true);
      transitionDrawable.startTransition(duration);
      // Returning true tells ImageViewTarget that the view already holds the image, here the
      // TransitionDrawable, so it skips setResource.
      isAnimating = true;
      ((ImageView) viewTarget.view).setImageDrawable(transitionDrawable);
    } else {
      // The delegate's result is ignored and false is returned, so the caller still sets the
      // drawable.
      delegate.transition(t, target);
    }
    return isAnimating;
  }
}
