package app.watchface.common.style;

import app.watchface.StyleElement;

/**
 * A face whose index colour is chosen from the "index_colorable" options.
 */
public interface IndexColorable {
    /**
     * IndexColorAccessor extends this interface and adds nothing.
     */
    StyleElement getIndexColor();

    void setIndexColor(StyleElement indexColor);
}
