/*
 * Declares a getter and setter for one StyleElement value, item.
 */
package app.watch.face.accessors;

import app.watchface.StyleElement;

public interface ItemAccessor {
    StyleElement getItem();

    void setItem(StyleElement styleElement);
}
