package app.target;

import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * A target that shows its resource in a view and loads it at the view's laid-out size.
 */
public abstract class ViewTarget<T extends View, Z> extends BaseTarget<Z> {
  public final T view;

  public ViewTarget(T view) {
    this.view = view;
  }

  /**
   * Answers at once when the view already has a size, otherwise once it has been laid out.
   */
  @Override
  public void getSize(final SizeReadyCallback sizeReadyCallback) {
    int width = view.getWidth();
    int height = view.getHeight();
    // Before layout, width and height are still 0.
    if (width > 0 && height > 0) {
      sizeReadyCallback.onSizeReady(width, height);
      return;
    }
    final ViewTreeObserver observer = view.getViewTreeObserver();
    observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override
      public boolean onPreDraw() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width > 0 && height > 0) {
          // An observer fetched earlier can die when the view is reattached, and removing from a
          // dead one throws, so the view's current observer is used instead.
          if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
          } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
          }
          sizeReadyCallback.onSizeReady(width, height);
        }
        // True lets the pending draw go ahead; the listener stays until a size is known.
        return true;
      }
    });
  }
}
