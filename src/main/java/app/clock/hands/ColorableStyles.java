/*
 * Looks up a StyleElement by id within one of three named element lists inherited from
 * ColorCatalog.
 */
package app.clock.hands;

import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import java.util.ArrayList;

public class ColorableStyles extends ColorCatalog{
    public ColorableStyles(){
        ArrayList<ArrayList<StyleElement>> styleGroups = new ArrayList<>();
    }

    /**
     * Searches the "digits_colorable" list for sid; the other two getters differ only in the list
     * name.
     */
    public StyleElement getDigitsStyle(String sid) {
        return findStyle(getElementList("digits_colorable"), sid);
    }

    public StyleElement getInfoStyle(String sid) {
        return findStyle(getElementList("info_colorable"), sid);
    }

    public StyleElement getAccentStyle(String sid) {
        return findStyle(getElementList("accent_colorable"), sid);
    }
}
