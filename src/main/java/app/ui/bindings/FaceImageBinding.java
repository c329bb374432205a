/*
 * Declares the ImageView and face variable that a face image layout exposes, and leaves setFace to
 * a subclass.
 */
package app.ui.bindings;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

import com.solrerio.wearables.datastore.room.model.Face;

public abstract class FaceImageBinding extends ViewDataBinding {
  public final ImageView imageView;

  /**
   * Holds the face last stored by setFace.
   */
  @Bindable
  public Face mFace;

  public FaceImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  public abstract void setFace(Face face);
}
