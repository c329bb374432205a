/*
 * Adds reading and replacing a colour StyleElement to DisplayTypeStyleable.
 */
package app.clock.hands;

import app.watchface.StyleElement;
import app.watchface.faces.wear.fs.styles.DisplayTypeStyleable;

public interface ColorHolder2 extends DisplayTypeStyleable {
    void setColor(StyleElement colorType);

    StyleElement getColor();
}
