package app.watchface.common.style;

import app.watchface.StyleElement;

/**
 * A face whose text colour is chosen from the "text_colorable" options.
 */
public interface TextColorable {
    /**
     * StyleAccessor extends this interface and adds nothing.
     */
    StyleElement getTextColor();

    void setTextColor(StyleElement textColor);
}
