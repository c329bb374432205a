package app.watchface.common.style;

import app.watchface.StyleElement;

/**
 * A face whose hand colour is chosen from the "hand_colorable" options.
 */
public interface HandColorable {
    /**
     * The names carry the element, so there is no clash with other style interfaces.
     */
    StyleElement getHandColor();

    void setHandColor(StyleElement handColor);
}
