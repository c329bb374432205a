package app.wear.watchface.accessors;

import app.watchface.StyleElement;

/**
 * Read and write access to a face's text style.
 */
public interface StyleAccessor {
    StyleElement getTextStyle();
    void setTextStyle(StyleElement style);
}
