/*
 * Puts a loaded Drawable into the ImageView; placeholder, error and transition handling come from
 * ImageViewTarget.
 */
package app.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableImageViewTarget extends ImageViewTarget<Drawable> {

  public DrawableImageViewTarget(ImageView view) {
    super(view);
  }

  @Override
  public void setResource(Drawable resource) {
    view.setImageDrawable(resource);
  }
}
