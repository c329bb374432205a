package app.watchface.common.style;

import app.watchface.StyleElement;

/**
 * A face whose dial colour is chosen from the "dial_colorable" options.
 */
public interface DialColorable {
    /**
     * Method names are specific to the dial, so there is no clash with the other style interfaces.
     */
    StyleElement getDialColor();

    void setDialColor(StyleElement dialColor);
}
