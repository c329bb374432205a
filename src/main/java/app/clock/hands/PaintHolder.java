/*
 * Contract for reading and replacing a StyleElement used as paint.
 */
package app.clock.hands;

import app.watchface.StyleElement;

public interface PaintHolder {
    StyleElement getPaint();
    void setPaint(StyleElement paint);
}
