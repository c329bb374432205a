package app.watchface.faces.wear.fs.styles;

import app.watchface.StyleElement;

/**
 * A face whose digits colour is chosen from the "digits_colorable" options.
 */
public interface DigitsColorable {
    /**
     * The names carry the element, so a face can implement several of these interfaces.
     */
    StyleElement getDigitsColor();

    void setDigitsColor(StyleElement digitsColor);
}
