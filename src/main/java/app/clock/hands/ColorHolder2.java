package app.clock.hands;

import app.watchface.StyleElement;

/**
 * Gets and sets the colour, held as a StyleElement.
 */
public interface ColorHolder2 extends app.watchface.faces.wear.fs.styles.DisplayTypeStyleable {
    void setColor(StyleElement colorType);

    StyleElement getColor();
}
