/*
 * Declares a getter and setter for one StyleElement value, item7.
 */
package app.watch.face.accessors;

import app.watchface.StyleElement;

public interface Item7Accessor {
    StyleElement getItem7();

    void setItem7(StyleElement styleElement);
}
