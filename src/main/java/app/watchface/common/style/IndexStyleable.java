package app.watchface.common.style;

import app.watchface.StyleElement;

/**
 * A face whose index style is chosen from the "index_styleable" options.
 */
public interface IndexStyleable {
    /**
     * IndexStyleAccessor extends this interface and adds nothing.
     */
    StyleElement getIndexStyle();

    void setIndexStyle(StyleElement indexStyle);
}
