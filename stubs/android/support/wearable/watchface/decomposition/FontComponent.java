/*
 * Stand-in for the Wear support library's decomposition FontComponent (hidden API, not served by
 * any registry): an image strip of digitCount equal rows, one glyph per row, used by
 * NumberComponents.
 */
package android.support.wearable.watchface.decomposition;

import android.graphics.drawable.Icon;

public class FontComponent extends BaseComponent {
    private final Icon image;
    private final int digitCount;

    private FontComponent(Builder builder) {
        super(builder);
        image = builder.image;
        digitCount = builder.digitCount;
    }

    public Icon getImage() {
        return image;
    }

    public int getDigitCount() {
        return digitCount;
    }

    public static class Builder extends BaseComponent.BaseBuilder<Builder, FontComponent> {
        private Icon image;
        private int digitCount;

        public Builder setImage(Icon image) {
            this.image = image;
            return this;
        }

        public Builder setDigitCount(int digitCount) {
            this.digitCount = digitCount;
            return this;
        }

        @Override
        public FontComponent build() {
            return new FontComponent(this);
        }
    }
}
