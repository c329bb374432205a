/*
 * Declares a getter and setter for one StyleElement value, item3.
 */
package app.watch.face.accessors;

import app.watchface.StyleElement;

public interface Item3Accessor {
    StyleElement getItem3();

    void setItem3(StyleElement styleElement);
}
