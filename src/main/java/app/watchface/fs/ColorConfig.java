/*
 * Builds the color choices offered for two styleable areas, kept in the inherited styleElements
 * map under "dial_colorable" and "info_colorable". For each key the constructor creates the list
 * only if it is absent, then appends one StyleElement per color, each holding a four-component
 * float array set at index 0. The last entry of each list, "colorized", takes its array from the
 * SportsDigitalWatchFace singleton instead of a literal and carries a thumbnail image path. The
 * static whiteColor and blackColor are shared constants built once when the class loads.
 */
package app.watchface.fs;

import android.content.Context;

import app.watchface.util.Strings;
import app.watchface.StyleElement;
import app.clock.hands.ColorableStyles;

import java.util.List;

public class ColorConfig extends ColorableStyles {

  /**
   * Shared by every caller; whiteColor uses the same components as the "white" entries built in
   * the constructor.
   */
  public static final StyleElement whiteColor, blackColor;

  static {
    whiteColor = new StyleElement("white");
    whiteColor.setColorRgba(0, new float[]{0.8235294f, 0.8156863f, 0.8039216f, 1f});
    blackColor = new StyleElement("black");
    blackColor.setColorRgba(0, new float[]{0f, 0f, 0f, 1f});
  }

  public ColorConfig(Context context) {

    // Existing lists are kept and appended to, so a second construction against the same map adds
    // a duplicate set of entries after the first.
    if (!styleElements.containsKey("dial_colorable")) {
      Strings.putNewListForKey(styleElements, "dial_colorable");
    }
    List<StyleElement> elements = styleElements.get("dial_colorable");
    // The singleton is read here and only used at the "colorized" entry; if getInstance returns
    // null, the call to getMatrix throws a NullPointerException.
    SportsDigitalWatchFace face = SportsDigitalWatchFace.getInstance();

    StyleElement element;
    //create Black Options
    element = new StyleElement("black");
    element.setColorRgba(0, new float[] {0.0f,0.0f,0.0f,1.0f});
    elements.add(element);

    //create Blue Options
    element = new StyleElement("blue");
    element.setColorRgba(0, new float[] {0.09019608f,0.15686275f,0.3372549f, 1.0f});
    elements.add(element);

    //create Purple Options
    element = new StyleElement("purple");
    element.setColorRgba(0, new float[] {0.49803922f,0.24705882f,0.59607846f, 1.0f});
    elements.add(element);

    // create Red Options
    element = new StyleElement("red");
    element.setColorRgba(0, new float[] {0.84705883f,0.15294118f,0.15294118f, 1.0f});
    elements.add(element);

    // create Green Options
    element = new StyleElement("green");
    element.setColorRgba(0, new float[] {0.11f,0.34f,0.19f, 1.0f});
    elements.add(element);

    // create White Options
    element = new StyleElement("white");
    element.setColorRgba(0, new float[] {0.8235294f, 0.8156863f, 0.8039216f, 1f});
    elements.add(element);

    // create Colorized Options
    element = new StyleElement("colorized");
    // Unlike the fixed colors above, this array comes from the face's getMatrix at construction
    // time, and imagePath gives the entry a color wheel thumbnail.
    element.setColorRgba(0, face.getMatrix());
    element.imagePath = "common/thumbnails/color_wheel.png";
    elements.add(element);

    // Same create-if-absent step as the dial list, so info options also append to any entries
    // already stored under this key.
    if (!styleElements.containsKey("info_colorable")) {
      Strings.putNewListForKey(styleElements, "info_colorable");
    }
    List<StyleElement> options = styleElements.get("info_colorable");
    SportsDigitalWatchFace watchFace = SportsDigitalWatchFace.getInstance();

    StyleElement option;
    //create White Options
    option = new StyleElement("white");
    option.setColorRgba(0, new float[] {0.8235294f, 0.8156863f, 0.8039216f, 1f});
    options.add(option);

    //create Green Options
    option = new StyleElement("green");
    option.setColorRgba(0, new float[] {0.09019608f,1f,0.15686275f, 1f});
    options.add(option);

    //create Cyan Options
    option = new StyleElement("cyan");
    option.setColorRgba(0, new float[] {0.14901961f,0.6627451f,0.8784314f, 1.0f});
    options.add(option);

    // create Yellow Options
    option = new StyleElement("yellow");
    option.setColorRgba(0, new float[] {0.9490196f,0.75686276f,0.21176471f, 1f});
    options.add(option);

    // create Black Options
    option = new StyleElement("black");
    option.setColorRgba(0, new float[] {0.0f,0.0f,0.0f, 1.0f});
    options.add(option);

    // create Colorized Options
    option = new StyleElement("colorized");
    // The info list's "colorized" entry is filled from getAngles rather than getMatrix, the one
    // place the two lists differ in source.
    option.setColorRgba(0, watchFace.getAngles());
    option.imagePath = "common/thumbnails/color_wheel.png";
    options.add(option);

  }

}
