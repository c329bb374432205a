/*
 * Binds a category row layout. The constructor finds the LinearLayout root, the name TextView and
 * the thumbnail ImageView, setItem records the item and marks it dirty, and executeBindings later
 * copies the item's name into nameText. Bits in mDirtyFlags, guarded by synchronizing on the
 * binding, decide whether a pass has work; the thumbnail is never written here.
 */
package app.ui.bindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;

import app.R;
import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

public class CategorySizeItemBindingImpl extends CategorySizeItemBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Views found by id rather than by tag go here; 2 is the thumbnail's slot in the bindings
    // array.
    sViewsWithIds.put(R.id.thumbnail, 2);
  }
  // views
  public final android.widget.LinearLayout mboundView0;

  public CategorySizeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three slots: 0 is the root, 1 is nameText and 2 is the thumbnail.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CategorySizeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    this.nameText.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty so the first pass sets the name even before any item is given.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (3 == variableId) {
      setItem((CategorySizeTuple) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(CategorySizeTuple Item) {
    this.mItem = Item;
    synchronized(this) {
      // The bit is ORed in, so a pending invalidate bit is kept.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Flags are read and cleared under the lock, so a setItem that races with this pass leaves its
    // bit for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CategorySizeTuple item = mItem;
    java.lang.String fossilWearablesDatastoreRoomModelTupleCategorySizeTupleGetName = null;

    // Mask 0x3 covers the item bit and the invalidate bit. For example, right after construction
    // the flags are 0x2 and item is null, so nameText is set to null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (item != null) {
        // read item.getName()
        fossilWearablesDatastoreRoomModelTupleCategorySizeTupleGetName = item.getName();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.nameText, fossilWearablesDatastoreRoomModelTupleCategorySizeTupleGetName);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
