package app.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import java.util.Map;

/**
 * Creates ViewModels from a map that links each ViewModel class to a Provider. It first looks up
 * the exact class, then the first map key that is a subclass of the requested class, in the map's
 * iteration order.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> modelProviders;

    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> modelProviders) {
        this.modelProviders = modelProviders;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Provider<ViewModel> creator = modelProviders.get(modelClass);
        if (creator == null) {
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : modelProviders.entrySet()) {
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        // Neither an exact match nor a subclass was found.
        if (creator == null) {
            throw new IllegalArgumentException("unknown model class " + modelClass);
        }
        try {
            return (T) creator.get();
        } catch (Exception e) {
            // Any failure inside the provider is rethrown unchecked, with the original exception
            // kept as the cause.
            throw new RuntimeException(e);
        }
    }
}
