package app.di;

import consumers.b_2;

public class EighthInnerProvider implements b_2 {

    public final AppComponent component;

    /**
     * Each call returns a new builder bound to this component.
     */
    @Override
    public Object get() {
        return component.new EighthSubcomponentBuilder();
    }

    public EighthInnerProvider(AppComponent component) {
        this.component = component;
    }

}
