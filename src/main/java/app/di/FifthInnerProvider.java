package app.di;

import consumers.b_2;

public class FifthInnerProvider implements b_2 {

    public final AppComponent component;

    /**
     * Each call returns a new builder bound to this component.
     */
    @Override
    public Object get() {
        return component.new FifthSubcomponentBuilder();
    }

    public FifthInnerProvider(AppComponent component) {
        this.component = component;
    }

}
