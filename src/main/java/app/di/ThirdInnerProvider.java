/*
 * Hands out a new CategoryEntryDialogSubcomponentBuilder, created from the wrapped AppComponent,
 * each time get is called.
 */
package app.di;

import javax.inject.Provider;

public class ThirdInnerProvider implements Provider {

    public final AppComponent component;

    @Override
    public Object get() {
        return component.new CategoryEntryDialogSubcomponentBuilder();
    }

    public ThirdInnerProvider(AppComponent component) {
        this.component = component;
    }

}
