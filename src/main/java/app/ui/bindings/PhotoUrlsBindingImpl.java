/*
 * Attaches a photo thumbnail layout with a FrameLayout root to the data-binding runtime. The
 * constructor locates the root and the thumbnail, and setVariable accepts only variable id 2.
 * invalidateAll, hasPendingBindings and executeBindings set, test and clear the dirty flags, and
 * no view is written by a binding pass.
 */
package app.ui.bindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import app.R;
import com.solrerio.wearables.common.api.model.PhotoUrls;

public class PhotoUrlsBindingImpl extends PhotoUrlsBinding  {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // The thumbnail goes to slot 1 of the two-slot bindings array, and the root goes to slot 0.
    sViewsWithIds.put(R.id.thumbnail, 1);
  }
  // views
  public final android.widget.FrameLayout mboundView0;

  public PhotoUrlsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private PhotoUrlsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Sets the single invalidate bit and asks the runtime to schedule a pass.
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
    if (2 == variableId) {
      setPhotoUrls((PhotoUrls) variable);
    }
    else {
      // Returning false tells the caller that this layout has no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPhotoUrls(PhotoUrls PhotoUrls) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing under the lock means hasPendingBindings returns false once this pass has
    // taken the flags.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 1 (0x2L): null
    flag mapping end*/
}
