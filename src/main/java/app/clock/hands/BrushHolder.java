/*
 * Contract for reading and replacing a StyleElement that serves as a brush.
 */
package app.clock.hands;

import app.watchface.StyleElement;

public interface BrushHolder {
    public StyleElement getBrush();
    public void setBrush(StyleElement drawMode);
}
