package app.watchface.common.style;

import app.watchface.StyleElement;

/**
 * A face whose date colour is chosen from the "date_colorable" options.
 */
public interface DateColorable {
    /**
     * DateColorAccessor extends this interface and adds nothing.
     */
    StyleElement getDateColor();

    void setDateColor(StyleElement dateColor);
}
