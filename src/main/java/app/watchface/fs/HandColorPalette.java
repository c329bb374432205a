/*
 * Builds a palette of two thumbnail-based hand colours, silver and black, appended under
 * "hand_colorable" in the inherited styleElements map. It also keeps a static black element for
 * reuse.
 */
package app.watchface.fs;

import android.content.Context;

import app.clock.hands.ColorableStyles;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import java.util.List;

public class HandColorPalette extends ColorableStyles {
  public static final StyleElement BLACK_COLOR;
  static {
    StyleElement tempElement = new StyleElement("black");
    tempElement.imagePath = "common/thumbnails/slanted_colors/black.png";
    BLACK_COLOR = tempElement;
  }

  public HandColorPalette(Context applicationContext) {
    if(!styleElements.containsKey("hand_colorable")) Strings.putNewListForKey(styleElements, "hand_colorable");
    List<StyleElement> hand_colorables = styleElements.get("hand_colorable");

    StyleElement temp2 = new StyleElement("silver");
    temp2.imagePath = "common/thumbnails/slanted_colors/silver.png";
    // Silver goes to Strings.addToListAndWrap with the name black; the returned element gets the
    // black thumbnail and is added directly.
    temp2 = Strings.addToListAndWrap(hand_colorables, temp2, "black");
    temp2.imagePath = "common/thumbnails/slanted_colors/black.png";
    hand_colorables.add(temp2);
    }
}
