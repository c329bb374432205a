/*
 * Stand-in for the Wear support library's decomposition ImageComponent (hidden API, not served by
 * any registry): an image placed in bounds given as fractions of the screen. A builder made with
 * a component type (the library's hand presets) keeps that type for the host to read.
 */
package android.support.wearable.watchface.decomposition;

import android.graphics.RectF;
import android.graphics.drawable.Icon;

public class ImageComponent extends BaseDrawnComponent {
    private final int componentType;
    private final Icon image;
    private final RectF bounds;

    private ImageComponent(Builder builder) {
        super(builder);
        componentType = builder.componentType;
        image = builder.image;
        bounds = builder.bounds;
    }

    public int getComponentType() {
        return componentType;
    }

    public Icon getImage() {
        return image;
    }

    public RectF getBounds() {
        return bounds;
    }

    public static class Builder extends BaseDrawnComponent.BaseDrawnBuilder<Builder, ImageComponent> {
        private final int componentType;
        private Icon image;
        private RectF bounds = new RectF(0f, 0f, 1f, 1f);

        public Builder() {
            this(0);
        }

        public Builder(int componentType) {
            this.componentType = componentType;
        }

        public Builder setImage(Icon image) {
            this.image = image;
            return this;
        }

        public Builder setBounds(RectF bounds) {
            this.bounds = new RectF(bounds);
            return this;
        }

        @Override
        public ImageComponent build() {
            return new ImageComponent(this);
        }
    }
}
