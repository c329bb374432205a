/*
 * Stand-in for the Wear support library's decomposition BaseDrawnComponent (hidden API, not served
 * by any registry): a decomposition component that is drawn, with its z-order.
 */
package android.support.wearable.watchface.decomposition;

public abstract class BaseDrawnComponent extends BaseComponent {
    private final int zOrder;

    protected BaseDrawnComponent(BaseDrawnBuilder<?, ?> builder) {
        super(builder);
        zOrder = builder.zOrder;
    }

    public int getZOrder() {
        return zOrder;
    }

    public abstract static class BaseDrawnBuilder<T extends BaseDrawnBuilder<T, K>, K extends WatchFaceDecomposition.Component>
            extends BaseComponent.BaseBuilder<T, K> {
        private int zOrder;

        @SuppressWarnings("unchecked")
        public T setZOrder(int zOrder) {
            this.zOrder = zOrder;
            return (T) this;
        }
    }
}
