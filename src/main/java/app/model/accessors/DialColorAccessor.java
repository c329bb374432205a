package app.model.accessors;

import app.watchface.StyleElement;

/**
 * Read and write access to a face's dial color.
 */
public interface DialColorAccessor {
    StyleElement getDialColor();
    void setDialColor(StyleElement style);
}
