/*
 * Builds the colour choices for configuration. The static near-black and silver elements are the
 * default dial and hand colours in TailorFace. The constructor appends six RGBA dial colours under
 * "dial_colorable" and three thumbnail-based hand colours under "hand_colorable" in the inherited
 * styleElements map.
 */
package app.watchface.fs;

import android.content.Context;

import app.clock.hands.ColorableStyles;
import app.watchface.util.Strings;
import app.watchface.StyleElement;

import java.util.List;

/**
 * Provides different colors that the user can choose from while configuring the watch.
 */
public class CompassColorPalette extends ColorableStyles {
  /**
   * Near-black: 0.01 in each RGB channel, alpha 1.
   */
  public static final StyleElement BLACK_COLOR;
  static {
    StyleElement tempElement = new StyleElement("black");
    tempElement.setColorRgba(0, new float[] { 0.01f, 0.01f, 0.01f, 1.0f });
    BLACK_COLOR = tempElement;
  }

  public static final StyleElement SILVER_COLOR;
  static {
    StyleElement tempElement = new StyleElement("silver");
    tempElement.imagePath = "common/thumbnails/slanted_colors/silver.png";
    SILVER_COLOR = tempElement;
  }

  public CompassColorPalette(Context applicationContext) {
    // Creates the list only when the key is absent, so any existing entries stay and these are
    // appended after them.
    if(!styleElements.containsKey("dial_colorable")) Strings.putNewListForKey(styleElements, "dial_colorable");
    List<StyleElement> dial_colorables = styleElements.get("dial_colorable");

    StyleElement temp2 = new StyleElement("black");
    temp2.setColorRgba(0, new float[] { 0.01f, 0.01f, 0.01f, 1.0f });
    dial_colorables.add(temp2);
    temp2 = new StyleElement("grey");
    // Byte values divided by 255 give floats in 0..1, e.g. grey 113/255 ≈ 0.443.
    temp2.setColorRgba(0, new float[] { 113.0f / 255.0f, 114.0f / 255.0f, 113.0f / 255.0f, 1.0f });
    dial_colorables.add(temp2);
    temp2 = new StyleElement("midnight_navy");
    temp2.setColorRgba(0, new float[] { 0.0f / 255.0f, 36.0f / 255.0f, 83.0f / 255.0f, 1.0f });
    dial_colorables.add(temp2);
    temp2 = new StyleElement("papaya");
    temp2.setColorRgba(0, new float[] { 240.0f / 255.0f, 144.0f / 255.0f, 123.0f / 255.0f, 1.0f });
    dial_colorables.add(temp2);
    temp2 = new StyleElement("rose_gold");
    temp2.setColorRgba(0, new float[] { 245.0f / 255.0f, 207.0f / 255.0f, 193.0f / 255.0f, 1.0f });
    dial_colorables.add(temp2);
    temp2 = new StyleElement("mint");
    temp2.setColorRgba(0, new float[] { 131.0f / 255.0f, 200.0f / 255.0f, 188.0f / 255.0f, 1.0f });
    dial_colorables.add(temp2);

    if(!styleElements.containsKey("hand_colorable")) Strings.putNewListForKey(styleElements, "hand_colorable");
    List<StyleElement> hand_colorables = styleElements.get("hand_colorable");

    // Each element gets its thumbnail, then goes to Strings.addToListAndWrap with the next name,
    // and the returned element takes the next thumbnail; only black, the last, is added with a
    // direct add call.
    temp2 = new StyleElement("silver");
    temp2.imagePath = "common/thumbnails/slanted_colors/silver.png";
    temp2 = Strings.addToListAndWrap(hand_colorables, temp2, "rose_gold");
    temp2.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
    temp2 = Strings.addToListAndWrap(hand_colorables, temp2, "black");
    temp2.imagePath = "common/thumbnails/slanted_colors/black.png";
    hand_colorables.add(temp2);
    }
}
