/*
 * Maps layout resource ids and layout tag strings to generated binding classes for two text item
 * layouts. getDataBinder turns the app layout id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before building AltTextBindingImpl or
 * TextBindingImpl. getLayoutId goes the other way, from tag to layout id, through
 * InnerLayoutIdLookup. Each handled layout needs a local constant in the first table and its tag
 * string in the second.
 */
package com.solrerio.common;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import app.resources.LayoutIds;
import app.databinding.text.AltTextBindingImpl;
import app.databinding.text.TextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_GOALTEXTITEM = 1;

  private static final int LAYOUT_TEXTITEM = 2;

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an unknown layout id,
   * which the callers below read as no match.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.goal_text_item, LAYOUT_GOALTEXTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.text_item, LAYOUT_TEXTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not one of the two handled ones, so the method falls through and
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The tag must match exactly, for example layout/text_item_0 for text_item; a tag with any
      // other value throws instead of returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_GOALTEXTITEM: {
          if ("layout/goal_text_item_0".equals(tag)) {
            return new AltTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for goal_text_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTITEM: {
          if ("layout/text_item_0".equals(tag)) {
            return new TextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for text_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag yields 0, the same not-found value the layout id lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapped to _all; any other id gives null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/goal_text_item_0", LayoutIds.goal_text_item);
      sKeys.put("layout/text_item_0", LayoutIds.text_item);
    }
  }
}
