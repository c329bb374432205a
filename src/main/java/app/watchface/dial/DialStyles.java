/*
 * Registers three dial styles, "so", "do_this" and "win", under the "dial_styleable" key of the
 * inherited styleElements map, creating that list when it is absent. Each entry pairs a sprite
 * sheet path in label, which the face loads as its dial texture, with a thumbnail in imagePath.
 * The static soStyle is a separate element with the same id and paths, usable as a default without
 * building a catalog.
 */
package app.watchface.dial;

import app.clock.hands.ColorableStyles;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import java.util.ArrayList;

public class DialStyles extends ColorableStyles {
    public static final StyleElement soStyle;
    public DialStyles() {
        super();
        String key = "dial_styleable";
        if (!styleElements.containsKey(key)) {
            Strings.putNewListForKey(styleElements, key);
        }
        ArrayList<StyleElement> dialList = styleElements.get(key);
        StyleElement soStyle = new StyleElement("so");
        soStyle.label = "fs_candice_huffine/so_sprite.png";
        soStyle.imagePath = "fs_candice_huffine/so_thumb.png";
        // Each helper call takes the previous element and an id and returns the next one; win, the
        // last, is added directly.
        StyleElement doThisStyle = Strings.addToArrayListAndWrap(dialList, soStyle, "do_this");
        doThisStyle.label = "fs_candice_huffine/do_this_sprite.png";
        doThisStyle.imagePath = "fs_candice_huffine/do_this_thumb.png";
        StyleElement win = Strings.addToArrayListAndWrap(dialList, doThisStyle, "win");
        win.label = "fs_candice_huffine/win_sprite.png";
        win.imagePath = "fs_candice_huffine/win_thumb.png";
        dialList.add(win);
    }

    static {
        StyleElement soGen = new StyleElement("so");
        soGen.label = "fs_candice_huffine/so_sprite.png";
        soGen.imagePath = "fs_candice_huffine/so_thumb.png";
        soStyle = soGen;
    }
}
