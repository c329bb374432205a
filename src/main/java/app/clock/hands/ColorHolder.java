package app.clock.hands;

import app.watchface.StyleElement;

/**
 * Holder of a color style
 */
public interface ColorHolder extends app.watchface.faces.wear.fs.styles.PopColorable {

    /**
     * Getter and setter for a single style element.
     */
    StyleElement getColor();

    void setColor(StyleElement color);
}
