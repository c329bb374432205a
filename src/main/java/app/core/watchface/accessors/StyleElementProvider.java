package app.core.watchface.accessors;

import app.watchface.StyleElement;

/**
 * Read and write access to a face's base style element.
 */
public interface StyleElementProvider {
    StyleElement getBaseItem();
    void setBaseItem(StyleElement style);
}
