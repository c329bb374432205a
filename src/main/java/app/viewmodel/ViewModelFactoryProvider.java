package app.viewmodel;

import android.arch.lifecycle.ViewModel;

import consumers.b_2;

import d.a.a_2;

import java.util.Map;

public final class ViewModelFactoryProvider implements b_2 {

    public final a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> mapProvider;


    /**
     * Each call builds a new factory over the map obtained at that moment.
     */
    @Override
    public Object get() {
        return new ViewModelFactory(mapProvider.get());
    }

    public ViewModelFactoryProvider(a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> mapProvider) {
        this.mapProvider = mapProvider;
    }

}
