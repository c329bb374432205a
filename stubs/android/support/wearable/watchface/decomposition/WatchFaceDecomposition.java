/*
 * Stand-in for the Wear support library's WatchFaceDecomposition (hidden API, not served by any
 * registry): the low-power layout a face hands to the watch's system with updateDecomposition,
 * kept as built (image, font and number components) for the host to read.
 */
package android.support.wearable.watchface.decomposition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's class, which is Parcelable so that the system can receive it, this stub
 * only holds copies of the builder's lists for the host to read.
 */
public class WatchFaceDecomposition {
    private final List<ImageComponent> imageComponents;
    private final List<FontComponent> fontComponents;
    private final List<NumberComponent> numberComponents;

    private WatchFaceDecomposition(Builder builder) {
        imageComponents = Collections.unmodifiableList(new ArrayList<>(builder.imageComponents));
        fontComponents = Collections.unmodifiableList(new ArrayList<>(builder.fontComponents));
        numberComponents = Collections.unmodifiableList(new ArrayList<>(builder.numberComponents));
    }

    public List<ImageComponent> getImageComponents() {
        return imageComponents;
    }

    public List<FontComponent> getFontComponents() {
        return fontComponents;
    }

    public List<NumberComponent> getNumberComponents() {
        return numberComponents;
    }

    public interface Component {
        int getComponentId();
    }

    public static class Builder {
        private final List<ImageComponent> imageComponents = new ArrayList<>();
        private final List<FontComponent> fontComponents = new ArrayList<>();
        private final List<NumberComponent> numberComponents = new ArrayList<>();

        public Builder addImageComponents(ImageComponent... components) {
            Collections.addAll(imageComponents, components);
            return this;
        }

        public Builder addFontComponents(FontComponent... components) {
            Collections.addAll(fontComponents, components);
            return this;
        }

        public Builder addNumberComponents(NumberComponent... components) {
            Collections.addAll(numberComponents, components);
            return this;
        }

        public WatchFaceDecomposition build() {
            return new WatchFaceDecomposition(this);
        }
    }
}
