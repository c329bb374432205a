package app.watchface.faces.wear.fs.styles;

import app.watchface.StyleElement;

/**
 * A face whose pop colour is chosen from the "pop_colorable" options.
 */
public interface PopColorable {
    StyleElement getPopColor();

    void setPopColor(StyleElement popColor);
}
