package app.model.accessors;

import app.watchface.StyleElement;

/**
 * Read and write access to a face's hand color.
 */
public interface HandColorAccessor {
    StyleElement getHandColor();
    void setHandColor(StyleElement style);
}
