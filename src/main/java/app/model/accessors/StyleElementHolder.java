package app.model.accessors;

import app.watchface.StyleElement;

/**
 * Read and write access to a face's style element.
 */
public interface StyleElementHolder {
    StyleElement getStyleElement();
    void setStyleElement(StyleElement style);
}
