package app.model.accessors;

import app.watchface.StyleElement;

/**
 * Read and write access to a face's dial style.
 */
public interface DialStyleAccessor {
    StyleElement getDialStyle();
    void setDialStyle(StyleElement style);
}
