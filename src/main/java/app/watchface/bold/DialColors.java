/*
 * Three shared style elements, all tagged "colorized", whose primary colors are filled in once at
 * class load and serve as DialRenderer's default dial, info and accent styles.
 */
package app.watchface.bold;

import app.clock.hands.ColorableStyles;
import app.watchface.StyleElement;

public class DialColors extends ColorableStyles {

  public static final StyleElement BLACK = new StyleElement("colorized");
  public static final StyleElement WHITE = new StyleElement("colorized");
  public static final StyleElement RED = new StyleElement("colorized");

  static {
    BLACK.setColorRgba(0, new float[]{0.0f, 0.0f, 0.0f, 1.0f});
    WHITE.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
    RED.setColorRgba(0, new float[]{0.8509804f, 0.15294118f, 0.1764706f, 1.0f});
  }
}
