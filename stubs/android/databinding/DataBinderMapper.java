/*
 * Stand-in for android.databinding.DataBinderMapper, the class that the data binding compiler
 * generates into each app for com.android.databinding:library:1.3.1: DataBindingUtil creates it
 * with "new DataBinderMapper()" and asks it for the binding of a layout id.
 *
 * The tree's per-module mappers (DataBinderMapperImpl) extend it and name the modules they depend
 * on through collectDependencies(). Created directly, this class answers for the app: it asks the
 * app module's mapper and, in turn, every mapper that one depends on, the first answer winning.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataBinderMapper {

    /** The app's minSdkVersion, which ViewDataBinding reads to choose how it tags views. */
    public static final int TARGET_MIN_SDK = 25;

    private List<DataBinderMapper> mappers;

    public DataBinderMapper() {
    }

    /**
     * The app module's mapper and everything it depends on, each mapper class once.
     */
    private synchronized List<DataBinderMapper> getMappers() {
        if (getClass() != DataBinderMapper.class) {
            // A module's own mapper answers only for its module.
            return Collections.emptyList();
        }
        if (mappers == null) {
            List<DataBinderMapper> found = new ArrayList<DataBinderMapper>();
            Set<Class<?>> seen = new HashSet<Class<?>>();
            List<DataBinderMapper> pending = new ArrayList<DataBinderMapper>();
            pending.add(new com.solrerio.wearables.fs.DataBinderMapperImpl());
            while (!pending.isEmpty()) {
                DataBinderMapper mapper = pending.remove(0);
                if (seen.add(mapper.getClass())) {
                    found.add(mapper);
                    pending.addAll(mapper.collectDependencies());
                }
            }
            mappers = found;
        }
        return mappers;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : getMappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : getMappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : getMappers()) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : getMappers()) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    /**
     * The mappers of the modules this one depends on; none unless a module mapper names them.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
