/*
 * Dagger factory that builds a new ViewModelFactory on each get call, filled with whatever
 * class-to-provider map the map provider returns.
 */
package app.viewmodel;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.Map;

public final class ViewModelFactoryProvider implements Factory {

    public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider;


    @Override
    public Object get() {
        return new ViewModelFactory(mapProvider.get());
    }

    public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapProvider) {
        this.mapProvider = mapProvider;
    }

}
