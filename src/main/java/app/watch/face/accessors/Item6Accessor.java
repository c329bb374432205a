/*
 * Declares a getter and setter for one StyleElement value, item6.
 */
package app.watch.face.accessors;

import app.watchface.StyleElement;

public interface Item6Accessor {
    StyleElement getItem6();

    void setItem6(StyleElement styleElement);
}
