package app.di;

import consumers.b_2;

public class ThirdInnerProvider implements b_2 {

    public final AppComponent component;

    /**
     * Each call returns a new builder bound to this component.
     */
    @Override
    public Object get() {
        return component.new ThirdSubcomponentBuilder();
    }

    public ThirdInnerProvider(AppComponent component) {
        this.component = component;
    }

}
