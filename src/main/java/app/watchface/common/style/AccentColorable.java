package app.watchface.common.style;

import app.watchface.StyleElement;

/**
 * A face whose accent colour is chosen from the "accent_colorable" options.
 */
public interface AccentColorable {
    /**
     * Method names are per element, so a face can implement several of these interfaces.
     */
    StyleElement getAccentColor();

    void setAccentColor(StyleElement accentColor);
}
