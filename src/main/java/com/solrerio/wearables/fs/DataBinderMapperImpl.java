/*
 * Supplies the data-binding mapper for this package. It returns four dependency mappers and
 * answers tag and id lookups from two small static tables. It never builds a binding itself: both
 * getDataBinder overloads end by returning null.
 */
package com.solrerio.wearables.fs;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Per-layout flags keyed by layout id. SparseIntArray.get returns 0 for an absent key, so a
   * layout only demands a tagged view when a positive value was stored for it.
   */
  public static final SparseIntArray layoutIdToTagFlags = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> deps = new ArrayList<DataBinderMapper>(4);
    deps.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    deps.add(new com.solrerio.common.DataBinderMapperImpl());
    deps.add(new com.solrerio.wearables.DataBinderMapperImpl());
    deps.add(new com.solrerio.wearables.myfaces.fs.DataBinderMapperImpl());
    return deps;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A view whose layout has a positive flag must carry a tag, or this throws. In every other
    // case the method falls through to null.
    int idx = layoutIdToTagFlags.get(layoutId);
    if (idx > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before the table is read. Otherwise only the first view's
    // tag is checked.
    if (views == null || views.length == 0) {
      return null;
    }
    int idx = layoutIdToTagFlags.get(layoutId);
    if (idx > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from nameToLayoutId both give 0. Nothing in this class puts
    // entries into that map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.nameToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids 0 to 3 map to the names below. SparseArray.get returns null for any other id.
    return BrIdNames.idToName.get(id);
  }

  private static class BrIdNames {
    public static final SparseArray<String> idToName = new SparseArray<String>(5);

    static {
      idToName.put(0, "_all");
      idToName.put(1, "face");
      idToName.put(2, "data");
      idToName.put(3, "category");
    }
  }

  private static class LayoutIds {
    public static final HashMap<String, Integer> nameToLayoutId = new HashMap<String, Integer>(0);
  }
}
