/*
 * Contract for reading and replacing the StyleElement an object holds.
 */
package app.clock.hands;

import app.watchface.StyleElement;

public interface StyleHolder {
    StyleElement getStyle();

    void setStyle(StyleElement brush);
}
