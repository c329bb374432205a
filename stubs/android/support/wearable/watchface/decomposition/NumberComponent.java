/*
 * Stand-in for the Wear support library's decomposition NumberComponent (hidden API, not served by
 * any registry): a number drawn with a FontComponent's glyphs at a position given as a fraction of
 * the screen, counting from lowestValue to highestValue, one step per msPerIncrement. A builder
 * made with a component type (the library's time presets) keeps that type for the host to read.
 */
package android.support.wearable.watchface.decomposition;

import android.graphics.PointF;

public class NumberComponent extends BaseDrawnComponent {
    private final int componentType;
    private final int fontComponentId;
    private final long lowestValue;
    private final long highestValue;
    private final int minDigitsShown;
    private final long msPerIncrement;
    private final PointF position;

    private NumberComponent(Builder builder) {
        super(builder);
        componentType = builder.componentType;
        fontComponentId = builder.fontComponentId;
        lowestValue = builder.lowestValue;
        highestValue = builder.highestValue;
        minDigitsShown = builder.minDigitsShown;
        msPerIncrement = builder.msPerIncrement;
        position = builder.position;
    }

    public int getComponentType() {
        return componentType;
    }

    public int getFontComponentId() {
        return fontComponentId;
    }

    public long getLowestValue() {
        return lowestValue;
    }

    public long getHighestValue() {
        return highestValue;
    }

    public int getMinDigitsShown() {
        return minDigitsShown;
    }

    public long getMsPerIncrement() {
        return msPerIncrement;
    }

    public PointF getPosition() {
        return position;
    }

    public static class Builder extends BaseDrawnComponent.BaseDrawnBuilder<Builder, NumberComponent> {
        private final int componentType;
        private int fontComponentId;
        private long lowestValue;
        private long highestValue;
        private int minDigitsShown;
        private long msPerIncrement;
        private PointF position = new PointF();

        public Builder() {
            this(0);
        }

        public Builder(int componentType) {
            this.componentType = componentType;
        }

        public Builder setFontComponent(FontComponent fontComponent) {
            return setFontComponentId(fontComponent.getComponentId());
        }

        public Builder setFontComponentId(int fontComponentId) {
            this.fontComponentId = fontComponentId;
            return this;
        }

        public Builder setLowestValue(long lowestValue) {
            this.lowestValue = lowestValue;
            return this;
        }

        public Builder setHighestValue(long highestValue) {
            this.highestValue = highestValue;
            return this;
        }

        public Builder setMinDigitsShown(int minDigitsShown) {
            this.minDigitsShown = minDigitsShown;
            return this;
        }

        public Builder setMsPerIncrement(long msPerIncrement) {
            this.msPerIncrement = msPerIncrement;
            return this;
        }

        public Builder setPosition(PointF position) {
            this.position = new PointF(position.x, position.y);
            return this;
        }

        @Override
        public NumberComponent build() {
            return new NumberComponent(this);
        }
    }
}
