package app.watch.model.accessors;

import app.watchface.StyleElement;

/**
 * Read and write access to a face's index style.
 */
public interface IndexStyleAccessor {
    StyleElement getIndexStyle();
    void setIndexStyle(StyleElement style);
}
