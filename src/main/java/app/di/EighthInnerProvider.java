/*
 * Hands out a new FsCategoryEntryDialogSubcomponentBuilder, created from the wrapped AppComponent,
 * each time get is called.
 */
package app.di;

import javax.inject.Provider;

public class EighthInnerProvider implements Provider {

    public final AppComponent component;

    @Override
    public Object get() {
        return component.new FsCategoryEntryDialogSubcomponentBuilder();
    }

    public EighthInnerProvider(AppComponent component) {
        this.component = component;
    }

}
