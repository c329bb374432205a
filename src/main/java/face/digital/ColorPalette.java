/*
 * Builds the color choices offered for three parts of the digital face. The static block makes
 * three fixed styles that DigitalWatchFace uses as its starting dial, digits and accent colors.
 * Each constructor call fills the inherited styleElements map under the keys "dial_colorable",
 * "digits_colorable" and "accent_colorable": it creates an empty list when a key is missing, then
 * appends styles in a fixed order. DigitalWatchFace.onCreate builds one palette and looks up each
 * saved color name in the matching list through findStyle.
 */
package face.digital;

import app.clock.hands.ColorableStyles;
import app.watchface.StyleElement;

import app.watchface.util.Strings;

import java.util.List;

/**
 * Extends ColorableStyles only to fill its styleElements map; this class adds no methods of its
 * own.
 */
public class ColorPalette extends ColorableStyles
{
  /**
   * These three styles are built once, when the class is initialized, and shared by every reader.
   * They are separate objects from the same-named list entries made in the constructor, so
   * changing one does not change the other.
   */
  public static final StyleElement blackColor;
  public static final StyleElement yellowColor;
  public static final StyleElement tealColor;

  /**
   * Each style gets its RGBA in slot 0 as four floats from 0 to 1, with alpha 1. The static black
   * (0.01) is not quite the dial list's black (0.0), while the static yellow and teal use the same
   * values as the list entries.
   */
  static
  {
    StyleElement black = new StyleElement("black");
    black.setColorRgba(0, new float[]{0.01F, 0.01F, 0.01F, 1.0F});
    blackColor = black;

    StyleElement yellow = new StyleElement("yellow");
    yellow.setColorRgba(0, new float[]{0.95F, 0.76F, 0.21F, 1.0F});
    yellowColor = yellow;

    StyleElement teal = new StyleElement("teal");
    teal.setColorRgba(0, new float[]{0.0F, 0.65F, 0.61F, 1.0F});
    tealColor = teal;
  }

  /**
   * Produces 13 dial entries and 11 each for digits and accent. Dial alone offers charcoal and
   * green, and its black is pure 0.0 where the other two lists use 0.12.
   */
  public ColorPalette()
  {
    // Makes sure a list exists under the key before get is called, so dialColors below is not
    // null. When a list is already there, the new entries go after whatever it holds.
    if (!styleElements.containsKey("dial_colorable"))
    {
      Strings.putNewListForKey(styleElements, "dial_colorable");
    }
    // Raw List, so the adds below are unchecked. Entry order is the order shown to whoever reads
    // this list.
    List dialColors = styleElements.get("dial_colorable");

    // Pure black, unlike the 0.12 black used for digits and accent.
    StyleElement dialBlack = new StyleElement("black");
    dialBlack.setColorRgba(0, new float[]{0.0F, 0.0F, 0.0F, 1.0F});
    dialColors.add(dialBlack);

    StyleElement dialCharcoal = new StyleElement("charcoal");
    dialCharcoal.setColorRgba(0, new float[]{0.15F, 0.15F, 0.15F, 1.0F});
    dialColors.add(dialCharcoal);

    StyleElement dialGreen = new StyleElement("green");
    dialGreen.setColorRgba(0, new float[]{0.0F, 0.4F, 0.36F, 1.0F});
    dialColors.add(dialGreen);

    StyleElement dialBlue = new StyleElement("blue");
    dialBlue.setColorRgba(0, new float[]{0.24F, 0.34F, 0.65F, 1.0F});
    dialColors.add(dialBlue);

    StyleElement dialCyan = new StyleElement("cyan");
    dialCyan.setColorRgba(0, new float[]{0.15F, 0.66F, 0.88F, 1.0F});
    dialColors.add(dialCyan);

    StyleElement dialGrey = new StyleElement("grey");
    dialGrey.setColorRgba(0, new float[]{0.82F, 0.82F, 0.81F, 1.0F});
    dialColors.add(dialGrey);

    StyleElement dialOrange = new StyleElement("orange");
    dialOrange.setColorRgba(0, new float[]{0.95F, 0.35F, 0.17F, 1.0F});
    dialColors.add(dialOrange);

    StyleElement dialPink = new StyleElement("pink");
    dialPink.setColorRgba(0, new float[]{0.93F, 0.15F, 0.49F, 1.0F});
    dialColors.add(dialPink);

    StyleElement dialPurple = new StyleElement("purple");
    dialPurple.setColorRgba(0, new float[]{0.5F, 0.25F, 0.6F, 1.0F});
    dialColors.add(dialPurple);

    StyleElement dialRed = new StyleElement("red");
    dialRed.setColorRgba(0, new float[]{0.85F, 0.16F, 0.16F, 1.0F});
    dialColors.add(dialRed);

    StyleElement dialTeal = new StyleElement("teal");
    dialTeal.setColorRgba(0, new float[]{0.0F, 0.65F, 0.61F, 1.0F});
    dialColors.add(dialTeal);

    StyleElement dialYellow = new StyleElement("yellow");
    dialYellow.setColorRgba(0, new float[]{0.95F, 0.76F, 0.21F, 1.0F});
    dialColors.add(dialYellow);

    // The last entry has no RGBA, only a color-wheel thumbnail. DigitalWatchFace's setters check
    // for styleId "colorized" and write the user's custom RGB into such a style, so its color is
    // filled in later rather than here.
    StyleElement dialColorized = new StyleElement("colorized");
    dialColorized.imagePath = "common/thumbnails/color_wheel.png";
    dialColors.add(dialColorized);

    // The digits list follows the same create-if-missing rule as the dial list. It leaves out
    // charcoal and green and starts from a 0.12 black.
    if (!styleElements.containsKey("digits_colorable"))
    {
      Strings.putNewListForKey(styleElements, "digits_colorable");
    }
    List digitsColors = styleElements.get("digits_colorable");

    // 0.12 grey-black rather than the dial's pure black, so black digits are still a little
    // lighter than a black dial.
    StyleElement digitsBlack = new StyleElement("black");
    digitsBlack.setColorRgba(0, new float[]{0.12F, 0.12F, 0.12F, 1.0F});
    digitsColors.add(digitsBlack);

    StyleElement digitsBlue = new StyleElement("blue");
    digitsBlue.setColorRgba(0, new float[]{0.24F, 0.34F, 0.65F, 1.0F});
    digitsColors.add(digitsBlue);

    StyleElement digitsCyan = new StyleElement("cyan");
    digitsCyan.setColorRgba(0, new float[]{0.15F, 0.66F, 0.88F, 1.0F});
    digitsColors.add(digitsCyan);

    StyleElement digitsGrey = new StyleElement("grey");
    digitsGrey.setColorRgba(0, new float[]{0.82F, 0.82F, 0.81F, 1.0F});
    digitsColors.add(digitsGrey);

    StyleElement digitsOrange = new StyleElement("orange");
    digitsOrange.setColorRgba(0, new float[]{0.95F, 0.35F, 0.17F, 1.0F});
    digitsColors.add(digitsOrange);

    StyleElement digitsPink = new StyleElement("pink");
    digitsPink.setColorRgba(0, new float[]{0.93F, 0.15F, 0.49F, 1.0F});
    digitsColors.add(digitsPink);

    StyleElement digitsPurple = new StyleElement("purple");
    digitsPurple.setColorRgba(0, new float[]{0.5F, 0.25F, 0.6F, 1.0F});
    digitsColors.add(digitsPurple);

    StyleElement digitsRed = new StyleElement("red");
    digitsRed.setColorRgba(0, new float[]{0.85F, 0.16F, 0.16F, 1.0F});
    digitsColors.add(digitsRed);

    StyleElement digitsTeal = new StyleElement("teal");
    digitsTeal.setColorRgba(0, new float[]{0.0F, 0.65F, 0.61F, 1.0F});
    digitsColors.add(digitsTeal);

    StyleElement digitsYellow = new StyleElement("yellow");
    digitsYellow.setColorRgba(0, new float[]{0.95F, 0.76F, 0.21F, 1.0F});
    digitsColors.add(digitsYellow);

    // Digits get their own color-wheel entry; setOffset later supplies its RGB.
    StyleElement digitsColorized = new StyleElement("colorized");
    digitsColorized.imagePath = "common/thumbnails/color_wheel.png";
    digitsColors.add(digitsColorized);

    // The accent list repeats the digits list entry for entry, with the same values. A colorized
    // accent takes its RGB from setTransform.
    if (!styleElements.containsKey("accent_colorable"))
    {
      Strings.putNewListForKey(styleElements, "accent_colorable");
    }
    List accentColors = styleElements.get("accent_colorable");

    StyleElement accentBlack = new StyleElement("black");
    accentBlack.setColorRgba(0, new float[]{0.12F, 0.12F, 0.12F, 1.0F});
    accentColors.add(accentBlack);

    StyleElement accentBlue = new StyleElement("blue");
    accentBlue.setColorRgba(0, new float[]{0.24F, 0.34F, 0.65F, 1.0F});
    accentColors.add(accentBlue);

    StyleElement accentCyan = new StyleElement("cyan");
    accentCyan.setColorRgba(0, new float[]{0.15F, 0.66F, 0.88F, 1.0F});
    accentColors.add(accentCyan);

    StyleElement accentGrey = new StyleElement("grey");
    accentGrey.setColorRgba(0, new float[]{0.82F, 0.82F, 0.81F, 1.0F});
    accentColors.add(accentGrey);

    StyleElement accentOrange = new StyleElement("orange");
    accentOrange.setColorRgba(0, new float[]{0.95F, 0.35F, 0.17F, 1.0F});
    accentColors.add(accentOrange);

    StyleElement accentPink = new StyleElement("pink");
    accentPink.setColorRgba(0, new float[]{0.93F, 0.15F, 0.49F, 1.0F});
    accentColors.add(accentPink);

    StyleElement accentPurple = new StyleElement("purple");
    accentPurple.setColorRgba(0, new float[]{0.5F, 0.25F, 0.6F, 1.0F});
    accentColors.add(accentPurple);

    StyleElement accentRed = new StyleElement("red");
    accentRed.setColorRgba(0, new float[]{0.85F, 0.16F, 0.16F, 1.0F});
    accentColors.add(accentRed);

    StyleElement accentTeal = new StyleElement("teal");
    accentTeal.setColorRgba(0, new float[]{0.0F, 0.65F, 0.61F, 1.0F});
    accentColors.add(accentTeal);

    StyleElement accentYellow = new StyleElement("yellow");
    accentYellow.setColorRgba(0, new float[]{0.95F, 0.76F, 0.21F, 1.0F});
    accentColors.add(accentYellow);

    // The accent color-wheel entry gets its RGB from setTransform or setAccentColor.
    StyleElement accentColorized = new StyleElement("colorized");
    accentColorized.imagePath = "common/thumbnails/color_wheel.png";
    accentColors.add(accentColorized);
  }
}
