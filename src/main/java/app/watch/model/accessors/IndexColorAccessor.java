package app.watch.model.accessors;

import app.watchface.StyleElement;

/**
 * Read and write access to a face's index color.
 */
public interface IndexColorAccessor {
    StyleElement getIndexColor();
    void setIndexColor(StyleElement style);
}
