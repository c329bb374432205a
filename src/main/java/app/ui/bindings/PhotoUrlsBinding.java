/*
 * Declares the thumbnail ImageView that a photo-URLs layout exposes and the setPhotoUrls entry
 * point a subclass must supply; it keeps no field for the value.
 */
package app.ui.bindings;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.solrerio.wearables.common.api.model.PhotoUrls;

public abstract class PhotoUrlsBinding extends ViewDataBinding {
  public final ImageView thumbnail;

  public PhotoUrlsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnail) {
    super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
  }

  public abstract void setPhotoUrls(PhotoUrls photoUrls);
}
