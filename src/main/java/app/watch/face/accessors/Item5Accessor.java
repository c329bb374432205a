/*
 * Declares a getter and setter for one StyleElement value, item5.
 */
package app.watch.face.accessors;

import app.watchface.StyleElement;

public interface Item5Accessor {
    StyleElement getItem5();

    void setItem5(StyleElement styleElement);
}
