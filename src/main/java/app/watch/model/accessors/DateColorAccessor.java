package app.watch.model.accessors;

import app.watchface.StyleElement;

/**
 * Read and write access to a face's date color.
 */
public interface DateColorAccessor {
    StyleElement getDateColor();
    void setDateColor(StyleElement style);
}
