/*
 * Supplies the data-binding runtime with a mapper for this package. collectDependencies hands back
 * three other mappers. The class's own tables resolve binding ids 0 to 3 to names and have no
 * layout tags, so getLayoutId yields 0 for every tag and both getDataBinder overloads return null.
 */
package com.solrerio.wearables.myfaces.fs;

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
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solrerio.common.DataBinderMapperImpl());
    result.add(new com.solrerio.wearables.DataBinderMapperImpl());
    return result;
  }

  private static class BrIdNames {
    /**
     * Ids 0 to 3 are filled in below; convertBrIdToString returns null for any other id, because
     * SparseArray.get gives null when a key is absent.
     */
    public static final SparseArray<String> names = new SparseArray(5);

    static {
      names.put(0, "_all");
      names.put(1, "face");
      names.put(2, "data");
      names.put(3, "category");
    }
  }

  private static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap(0);

  }
  public static final SparseIntArray brIdNames = new SparseIntArray(0);

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps straight to 0, the same result as an unknown tag.
    if (tag == null) return 0;
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    // Returns 0 for a tag with no entry rather than unboxing null, which would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrIdNames.names.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (brIdNames.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // The null and empty checks come before view[0] is read, so an empty array returns null
    // instead of throwing an index error.
    if (view == null || view.length == 0 || brIdNames.get(layoutId) <= 0) return null;
    if (view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
}
