/*
 * Stand-in for the Wear support library's decomposition BaseComponent (hidden API, not served by
 * any registry): a component of a WatchFaceDecomposition, identified by its component id.
 */
package android.support.wearable.watchface.decomposition;

public abstract class BaseComponent implements WatchFaceDecomposition.Component {
    private final int componentId;

    protected BaseComponent(BaseBuilder<?, ?> builder) {
        componentId = builder.componentId;
    }

    @Override
    public int getComponentId() {
        return componentId;
    }

    public abstract static class BaseBuilder<T extends BaseBuilder<T, K>, K extends WatchFaceDecomposition.Component> {
        private int componentId;

        @SuppressWarnings("unchecked")
        public T setComponentId(int componentId) {
            this.componentId = componentId;
            return (T) this;
        }

        public abstract K build();
    }
}
