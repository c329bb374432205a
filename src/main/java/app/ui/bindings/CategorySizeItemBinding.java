/*
 * Declares the views and bound item that a category list-row layout exposes, and leaves setItem
 * and the binding work to a subclass.
 */
package app.ui.bindings;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

public abstract class CategorySizeItemBinding extends ViewDataBinding {
  public final TextView nameText;

  public final ImageView thumbnail;

  /**
   * Holds the item last passed to setItem; the annotation lets observers be told when it changes.
   */
  @Bindable
  public CategorySizeTuple mItem;

  public CategorySizeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, ImageView thumbnail) {
    super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.thumbnail = thumbnail;
  }

  public abstract void setItem(CategorySizeTuple item);
}
