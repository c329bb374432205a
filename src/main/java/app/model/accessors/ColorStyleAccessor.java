package app.model.accessors;

import app.watchface.StyleElement;

/**
 * Read and write access to a face's color style.
 */
public interface ColorStyleAccessor {
    StyleElement getColorStyle();
    void setColorStyle(StyleElement style);
}
