/*
 * Declares a getter and setter for one StyleElement value, item2.
 */
package app.watch.face.accessors;

import app.watchface.StyleElement;

public interface Item2Accessor {
    StyleElement getItem2();

    void setItem2(StyleElement styleElement);
}
