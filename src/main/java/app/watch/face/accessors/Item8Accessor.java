/*
 * Declares a getter and setter for one StyleElement value, item8.
 */
package app.watch.face.accessors;

import app.watchface.StyleElement;

public interface Item8Accessor {
    StyleElement getItem8();

    void setItem8(StyleElement styleElement);
}
