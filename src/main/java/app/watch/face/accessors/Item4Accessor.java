/*
 * Declares a getter and setter for one StyleElement value, item4.
 */
package app.watch.face.accessors;

import app.watchface.StyleElement;

public interface Item4Accessor {
    StyleElement getItem4();

    void setItem4(StyleElement styleElement);
}
