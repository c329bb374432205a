/*
 * Fills the inherited styleElements map with three option lists, keyed "dial_colorable",
 * "hand_colorable" and "accent_colorable", each created only when absent and then appended to in a
 * fixed order. Every option is a StyleElement carrying a color array at index 0, and most also
 * carry a thumbnail path. Literal colors are opaque and given either as components divided by 255
 * or as plain fractions. The two "colorized" entries take their array from the shared
 * TurnTableRenderer instance instead. The static constants are separate objects that repeat the
 * values of matching entries built by the constructor.
 */
package app.watchface.fs;

import android.content.Context;

import app.clock.hands.ColorableStyles;
import app.watchface.StyleElement;

import java.util.ArrayList;

/**
 * ContestColorPalette - establishes the dial, hand and accent color options.
 */
public class ContestColorPalette extends ColorableStyles {

   /**
    * Same color and thumbnail as the constructor's first dial entry, but a different object, and
    * unlike that entry it never has enabled set here.
    */
   public static final StyleElement SILVER_DIAL;
   /**
    * Matches the first hand_colorable entry in name, color and thumbnail.
    */
   public static final StyleElement SILVER_SLANTED;
   /**
    * Matches the first accent_colorable entry: same name and color, and likewise no thumbnail.
    */
   public static final StyleElement BLUE_SLANTED;

   static {
      StyleElement silverDial = new StyleElement("silver");
      // White at full alpha, written as red, green, blue, alpha floats in the 0..1 range.
      silverDial.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
      silverDial.imagePath = "fs_turn_table/thumbnail/fs_turn_table_silver_thumbnail.png";
      SILVER_DIAL = silverDial;
      StyleElement silverSlanted = new StyleElement("silver");
      silverSlanted.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
      silverSlanted.imagePath = "common/thumbnails/slanted_colors/silver.png";
      SILVER_SLANTED = silverSlanted;
      StyleElement blueSlanted = new StyleElement("blue");
      // Components are scaled from 0..255 to 0..1: 50/255 ≈ 0.196, 73/255 ≈ 0.286, 156/255 ≈
      // 0.612.
      blueSlanted.setColorRgba(0, new float[]{50.0f / 255.0f, 73.0f / 255.0f, 156.0f / 255.0f, 1.0f});
      BLUE_SLANTED = blueSlanted;
   }

   /**
    * Constructor
    *
    * @param context the application context
    */
   public ContestColorPalette(Context context) {
      // dial_colorable
      //--------------------------------------------------------------------------
      if (!this.styleElements.containsKey("dial_colorable")) {
         // If the superclass already put a list under this key, that list is kept and the entries
         // below are appended to it rather than replacing it.
         this.styleElements.put("dial_colorable", new ArrayList<>());
      }
      ArrayList<StyleElement> dial_colorable = this.styleElements.get("dial_colorable");
      // Read here only to supply the color array of the "colorized" dial entry further down.
      TurnTableRenderer color_wheel = TurnTableRenderer.instance();

      StyleElement _silver = new StyleElement("silver");
      _silver.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
      // Only the three dial entries with literal white color and a turntable thumbnail are
      // enabled; purple, red and colorized are explicitly disabled.
      _silver.enabled = true;
      _silver.imagePath = "fs_turn_table/thumbnail/fs_turn_table_silver_thumbnail.png";
      dial_colorable.add(_silver);
      StyleElement _lightBrown = new StyleElement("light_brown");
      // light_brown and dark_brown carry the same white color as silver, so within this class they
      // differ from it only in name and thumbnail path.
      _lightBrown.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
      _lightBrown.enabled = true;
      _lightBrown.imagePath = "fs_turn_table/thumbnail/fs_turn_table_light_brown_thumbnail.png";
      dial_colorable.add(_lightBrown);
      StyleElement _darkBrown = new StyleElement("dark_brown");
      _darkBrown.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
      _darkBrown.enabled = true;
      _darkBrown.imagePath = "fs_turn_table/thumbnail/fs_turn_table_dark_brown_thumbnail.png";
      dial_colorable.add(_darkBrown);
      StyleElement _purple = new StyleElement("purple");
      // 127/255 ≈ 0.498, 63/255 ≈ 0.247, 152/255 ≈ 0.596, full alpha.
      _purple.setColorRgba(0, new float[]{127.0f / 255.0f, 63.0f / 255.0f, 152.0f / 255.0f, 1.0f});
      _purple.enabled = false;
      dial_colorable.add(_purple);
      StyleElement _red = new StyleElement("red");
      // 216/255 ≈ 0.847 for red and 39/255 ≈ 0.153 for both green and blue.
      _red.setColorRgba(0, new float[]{216.0f / 255.0f, 39.0f / 255.0f, 39.0f / 255.0f, 1.0f});
      _red.enabled = false;
      dial_colorable.add(_red);
      StyleElement _colorized = new StyleElement("colorized");
      // The array returned by getMatrix() is passed straight in as this entry's color, not a
      // literal.
      _colorized.setColorRgba(0, color_wheel.getMatrix());
      _colorized.enabled = false;
      _colorized.imagePath = "common/thumbnails/color_wheel.png";
      dial_colorable.add(_colorized);

      // hand_colorable
      //--------------------------------------------------------------------------
      if (!this.styleElements.containsKey("hand_colorable")) {
         this.styleElements.put("hand_colorable", new ArrayList<>());
      }
      ArrayList<StyleElement> hand_colorable = this.styleElements.get("hand_colorable");

      // All five hand entries use plain white and leave enabled unset, so they differ only in name
      // and thumbnail path.
      StyleElement _handSilver = new StyleElement("silver");
      _handSilver.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
      _handSilver.imagePath = "common/thumbnails/slanted_colors/silver.png";
      hand_colorable.add(_handSilver);
      StyleElement _handRoseGold = new StyleElement("rose_gold");
      _handRoseGold.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
      _handRoseGold.imagePath = "common/thumbnails/slanted_colors/rosegold.png";
      hand_colorable.add(_handRoseGold);
      StyleElement _handBlack = new StyleElement("black");
      _handBlack.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
      _handBlack.imagePath = "common/thumbnails/slanted_colors/black.png";
      hand_colorable.add(_handBlack);
      StyleElement _handBlue = new StyleElement("blue");
      _handBlue.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
      _handBlue.imagePath = "common/thumbnails/slanted_colors/blue.png";
      hand_colorable.add(_handBlue);
      StyleElement _handGold = new StyleElement("gold");
      _handGold.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
      _handGold.imagePath = "common/thumbnails/slanted_colors/gold.png";
      hand_colorable.add(_handGold);

      // accent_colorable
      //--------------------------------------------------------------------------
      if (!this.styleElements.containsKey("accent_colorable")) {
         this.styleElements.put("accent_colorable", new ArrayList<>());
      }
      ArrayList<StyleElement> accent_colorable = this.styleElements.get("accent_colorable");

      // A second instance() call; this time the colorized entry takes its array from
      // getTransform() rather than getMatrix().
      TurnTableRenderer color_wheel_shadow = TurnTableRenderer.instance();
      StyleElement _accentBlue = new StyleElement("blue");
      _accentBlue.setColorRgba(0, new float[]{50.0f / 255.0f, 73.0f / 255.0f, 156.0f / 255.0f, 1.0f});
      accent_colorable.add(_accentBlue);
      StyleElement _accentYellow = new StyleElement("yellow");
      // 255/255 = 1.0, 202/255 ≈ 0.792, 28/255 ≈ 0.110.
      _accentYellow.setColorRgba(0, new float[]{255.0f / 255.0f, 202.0f / 255.0f, 28.0f / 255.0f, 1.0f});
      accent_colorable.add(_accentYellow);
      StyleElement _accentRed = new StyleElement("red");
      // Given directly as fractions instead of as values divided by 255.
      _accentRed.setColorRgba(0, new float[]{0.47f, 0.14f, 0.18f, 1.0f});
      accent_colorable.add(_accentRed);
      StyleElement sub_eye = new StyleElement("colorized");
      sub_eye.setColorRgba(0, color_wheel_shadow.getTransform());
      sub_eye.imagePath = "common/thumbnails/color_wheel.png";
      accent_colorable.add(sub_eye);
   }

}
