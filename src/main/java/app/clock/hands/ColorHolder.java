package app.clock.hands;

import app.watchface.StyleElement;
import app.watchface.faces.wear.fs.styles.PopColorable;

/**
 * Holder of a color style
 */
public interface ColorHolder extends PopColorable {

    /**
     * Getter and setter for a single style element.
     */
    StyleElement getColor();

    void setColor(StyleElement color);
}
