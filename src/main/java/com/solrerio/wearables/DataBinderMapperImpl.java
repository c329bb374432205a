/*
 * Maps three layouts to their data-binding classes. A layout resource id is first translated
 * through layoutIds into a local number from 1 to 3. getDataBinder then checks the root view's tag
 * against the expected "layout/<name>_0" string before building the matching binding, and
 * getLayoutId runs the reverse lookup from such a tag to the resource id. collectDependencies
 * returns two further mappers alongside this one.
 */
package com.solrerio.wearables;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import app.resources.LayoutIds;
import app.ui.bindings.CategorySizeItemBindingImpl;
import app.ui.bindings.FaceImageBindingImpl;
import app.ui.bindings.PhotoUrlsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps resource id to local case number. SparseIntArray.get yields 0 for an absent key, which
     * is why 0 is never used as a case number.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        layoutIds.put(LayoutIds.category_item, 1);
        layoutIds.put(LayoutIds.face_item, 2);
        layoutIds.put(LayoutIds.photo_item, 3);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.solrerio.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for any id outside 0 to 3, because SparseArray.get gives null for a missing
        // key.
        String localVal = BrIdLookup.brIdNames.get(localId);
        return localVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // find which layoutId it is
        int localizedLayoutId = layoutIds.get(layoutId);
        // A result of 0 means the layout is not one of the three, so the method skips to returning
        // null.
        if(localizedLayoutId > 0) {
            // The tag is required: a null tag throws, and a non-null tag that doesn't match the
            // expected string for its layout throws IllegalArgumentException naming the received
            // tag.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    if("layout/category_item_0".equals(tag)) {
                        return new CategorySizeItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for category_item is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/face_item_0".equals(tag)) {
                        return new FaceImageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for face_item is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/photo_item_0".equals(tag)) {
                        return new PhotoUrlsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for photo_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // find which layoutId it is
        if(views == null || views.length == 0) {
            // A null or empty array has no root view to read a tag from.
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // For a known layout, only the first view's tag is checked for null. No multi-view binding
        // is built here, so every path that doesn't throw ends in null.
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
        // A null tag maps to 0, the same value returned for an unknown tag such as
        // "layout/other_0".
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.layoutIdMap.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Binding-id names returned by convertBrIdToString, keyed 0 to 3.
     */
    private static class BrIdLookup {
        public static final SparseArray<String> brIdNames = new SparseArray<String>(5);

        static {
            brIdNames.put(0, "_all");
            brIdNames.put(1, "face");
            brIdNames.put(2, "data");
            brIdNames.put(3, "category");
        }
    }

    /**
     * Reverse direction of getDataBinder's tag check: each tag string maps to the resource id
     * whose layout expects that tag.
     */
    private static class LayoutIdLookup {
        public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(3);

        static {
            layoutIdMap.put("layout/category_item_0", LayoutIds.category_item);
            layoutIdMap.put("layout/face_item_0", LayoutIds.face_item);
            layoutIdMap.put("layout/photo_item_0", LayoutIds.photo_item);
        }
    }
}
