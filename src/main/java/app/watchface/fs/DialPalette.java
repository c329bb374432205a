/*
 * Builds the list of selectable P51 dial styles and stores it in the inherited styleElements map
 * under the "dial_colorable" key. The list holds black, eggshell and artificial_horizon, in that
 * order. The static BLACK_DIAL gives P51Face its starting dial before any saved choice is applied.
 */
package app.watchface.fs;

import android.content.Context;

import app.clock.hands.ColorableStyles;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import java.util.List;

public class DialPalette extends ColorableStyles {
  /**
   * Default dial for P51Face; its label is the texture path that P51Face loads as the dial while
   * this style is active.
   */
  public static final StyleElement BLACK_DIAL = new StyleElement("black");

  static {
    BLACK_DIAL.setColorRgba(0, new float[]{0.0f, 0.0f, 0.0f, 1.0f});
    BLACK_DIAL.label = "fs_p51/Black-dial-base.png";
  }

  public DialPalette(Context ctx) {
    super();

    String category = "dial_colorable";
    // Creates the list only when the key is missing, so an existing list keeps its entries and the
    // new styles are appended after them.
    if (!styleElements.containsKey(category))
      Strings.putNewListForKey(styleElements, category);
    List<StyleElement> list = styleElements.get(category);

    StyleElement base = new StyleElement("black");
    base.setColorRgba(0, new float[]{0.0f, 0.0f, 0.0f, 1.0f});
    base.label = "fs_p51/Black-dial-base.png";

    StyleElement elem;

    // Adds the previous element to the list and starts the next one.
    elem = Strings.addToListAndWrap(list, base, "eggshell");
    elem.setColorRgba(0, new float[]{0.9254902f, 0.90588236f, 0.85882354f, 1.0f});
    elem.label = "fs_p51/Eggshell-base.png";

    // Here elem is still eggshell, so this call adds eggshell and starts artificial_horizon, which
    // gets no colour, only textures.
    elem = Strings.addToListAndWrap(list, elem, "artificial_horizon");
    elem.label = "fs_p51/AH-Base.png";
    elem.imagePath = "fs_p51/thumbnails/ah.png";
    // No later wrap call adds this last element, so it is added directly.
    list.add(elem);
  }
}
