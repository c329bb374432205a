package app.di;

import consumers.b_2;

public class SeventhInnerProvider implements b_2 {

    public final AppComponent component;

    /**
     * Each call returns a new builder bound to this component.
     */
    @Override
    public Object get() {
        return component.new SeventhSubcomponentBuilder();
    }

    public SeventhInnerProvider(AppComponent component) {
        this.component = component;
    }

}
