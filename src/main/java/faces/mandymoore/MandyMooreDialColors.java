/*
 * Builds the Mandy Moore dial catalog: three styles with ids "1", "2" and "3" under
 * "dial_colorable", each showing a thumbnail and labelled with the full-size dial path. The static
 * defaultDial is style "1" pointing at the full-size image, and it is the renderer's starting
 * dialStyle.
 */
package faces.mandymoore;

import app.clock.hands.ColorableStyles;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import java.util.ArrayList;
import java.util.List;

public class MandyMooreDialColors extends ColorableStyles {
    public static final StyleElement defaultDial;

    static {
        StyleElement styleElement = new StyleElement("1");
        styleElement.imagePath = "fs_mandy_moore/dial1.png";
        styleElement.label = "fs_mandy_moore/dial1.png";
        defaultDial = styleElement;
    }

    public MandyMooreDialColors() {
        if (!this.styleElements.containsKey("dial_colorable")) {
            Strings.putNewListForKey(this.styleElements, "dial_colorable");
        }
        List<StyleElement> arrayList = (ArrayList)styleElements.get("dial_colorable");
        StyleElement imagePath = new StyleElement("1");
        imagePath.imagePath = "fs_mandy_moore/thumb/dial1.png";
        imagePath.label = "fs_mandy_moore/dial1.png";
        // Each call gets the element just filled in plus the next id and returns the element to
        // fill next; the last one is added directly.
        imagePath = Strings.addToListAndWrap(arrayList, imagePath, "2");
        imagePath.imagePath = "fs_mandy_moore/thumb/dial2.png";
        imagePath.label = "fs_mandy_moore/dial2.png";
        imagePath = Strings.addToListAndWrap(arrayList, imagePath, "3");
        imagePath.imagePath = "fs_mandy_moore/thumb/dial3.png";
        imagePath.label = "fs_mandy_moore/dial3.png";
        arrayList.add(imagePath);
    }
}
