/*
 * Fills the inherited styleElements map with dial, sub-eye and date color lists, each created only
 * when absent and then appended to. Each option carries an opaque color at index 0 and a label
 * holding a full-size asset path. All dial and sub-eye options also carry a thumbnail path. Grunge
 * on and off options go to the separate options list, which only findOption searches. The static
 * constants repeat values used by constructor entries; OFF_GRUNGE, however, leaves its label
 * unset.
 */
package app.watchface.fs;

import android.content.Context;

import app.clock.hands.ColorableStyles;
import app.watchface.StyleElement;

import java.util.ArrayList;

/**
 * CoryColorPalette - establishes various Cory Dial colors options.
 */
public class CoryColorPalette extends ColorableStyles {

   /**
    * Same color, label and thumbnail as the first dial_colorable entry, but a separate object.
    */
   public static final StyleElement SILVER_DIAL;
   public static final StyleElement BLUE_SUBEYE;
   public static final StyleElement WHITE_DATE;
   /**
    * Disabled, with the same image as both grunge options built by the constructor.
    */
   public static final StyleElement OFF_GRUNGE;

   static {
      StyleElement silverDial = new StyleElement("silver");
      // A mid grey: 0.65 on each channel, full alpha.
      silverDial.setColorRgba(0, new float[]{0.65f, 0.65f, 0.65f, 1.0f});
      // label holds an asset path, not display text.
      silverDial.label = "fs_cory/silver_dial.png";
      silverDial.imagePath = "fs_cory/thumbnails/silver_dial.png";
      SILVER_DIAL = silverDial;

      StyleElement blueSubeye = new StyleElement("blue");
      blueSubeye.setColorRgba(0, new float[]{0.01f, 0.1f, 0.24f, 1.0f});
      blueSubeye.label = "fs_cory/blue_subeye.png";
      blueSubeye.imagePath = "fs_cory/thumbnails/blue_subeye.png";
      BLUE_SUBEYE = blueSubeye;

      StyleElement whiteDate = new StyleElement("white");
      whiteDate.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
      whiteDate.label = "fs_cory/white_date.png";
      WHITE_DATE = whiteDate;

      StyleElement offGrunge = new StyleElement("off");
      offGrunge.enabled = false;
      offGrunge.imagePath = "fs_cory/grunge.png";
      OFF_GRUNGE = offGrunge;
   }

   /**
    * Field initializers run before the constructor body, so this list already exists when the
    * grunge options are added below.
    */
   public ArrayList<StyleElement> options = new ArrayList<>();

   /**
    * Constructor
    *
    * @param context the application context
    */
   public CoryColorPalette(Context context) {
      // dial_colorable
      //--------------------------------------------------------------------------
      if (!this.styleElements.containsKey("dial_colorable")) {
         this.styleElements.put("dial_colorable", new ArrayList<>());
      }
      ArrayList<StyleElement> dial_colorable = this.styleElements.get("dial_colorable");

      StyleElement dialSilver = new StyleElement("silver");
      dialSilver.setColorRgba(0, new float[]{0.65f, 0.65f, 0.65f, 1.0f});
      dialSilver.label = "fs_cory/silver_dial.png";
      dialSilver.imagePath = "fs_cory/thumbnails/silver_dial.png";
      dial_colorable.add(dialSilver);
      StyleElement dialBlue = new StyleElement("blue");
      dialBlue.setColorRgba(0, new float[]{0.01f, 0.1f, 0.24f, 1.0f});
      dialBlue.label = "fs_cory/blue_dial.png";
      dialBlue.imagePath = "fs_cory/thumbnails/blue_dial.png";
      dial_colorable.add(dialBlue);
      StyleElement dialBlack = new StyleElement("black");
      // Black dial and sub-eye options use a 0.2 grey, whereas black date uses pure 0.0.
      dialBlack.setColorRgba(0, new float[]{0.2f, 0.2f, 0.2f, 1.0f});
      dialBlack.label = "fs_cory/black_dial.png";
      dialBlack.imagePath = "fs_cory/thumbnails/black_dial.png";
      dial_colorable.add(dialBlack);

      // sub_eye_colorable
      //--------------------------------------------------------------------------
      if (!this.styleElements.containsKey("sub_eye_colorable")) {
         // Dial and sub-eye lists share the same three colors; only the label and thumbnail asset
         // names differ.
         this.styleElements.put("sub_eye_colorable", new ArrayList<>());
      }
      ArrayList<StyleElement> sub_eye_colorable = this.styleElements.get("sub_eye_colorable");

      StyleElement subEyeSilver = new StyleElement("silver");
      subEyeSilver.setColorRgba(0, new float[]{0.65f, 0.65f, 0.65f, 1.0f});
      subEyeSilver.label = "fs_cory/silver_subeye.png";
      subEyeSilver.imagePath = "fs_cory/thumbnails/silver_subeye.png";
      sub_eye_colorable.add(subEyeSilver);
      StyleElement subEyeBlue = new StyleElement("blue");
      subEyeBlue.setColorRgba(0, new float[]{0.01f, 0.1f, 0.24f, 1.0f});
      subEyeBlue.label = "fs_cory/blue_subeye.png";
      subEyeBlue.imagePath = "fs_cory/thumbnails/blue_subeye.png";
      sub_eye_colorable.add(subEyeBlue);
      StyleElement subEyeBlack = new StyleElement("black");
      subEyeBlack.setColorRgba(0, new float[]{0.2f, 0.2f, 0.2f, 1.0f});
      subEyeBlack.label = "fs_cory/black_subeye.png";
      subEyeBlack.imagePath = "fs_cory/thumbnails/black_subeye.png";
      sub_eye_colorable.add(subEyeBlack);

      // date_colorable
      //--------------------------------------------------------------------------
      if (!this.styleElements.containsKey("date_colorable")) {
         this.styleElements.put("date_colorable", new ArrayList<>());
      }
      ArrayList<StyleElement> date_colorable = this.styleElements.get("date_colorable");
      // Date options have a label but no thumbnail path.
      StyleElement dateWhite = new StyleElement("white");
      dateWhite.setColorRgba(0, new float[]{1.0f, 1.0f, 1.0f, 1.0f});
      dateWhite.label = "fs_cory/white_date.png";
      date_colorable.add(dateWhite);
      StyleElement dateBlack = new StyleElement("black");
      dateBlack.setColorRgba(0, new float[]{0.0f, 0.0f, 0.0f, 1.0f});
      dateBlack.label = "fs_cory/black_date.png";
      date_colorable.add(dateBlack);

      // grunge
      //--------------------------------------------------------------------------
      StyleElement grungeOn = new StyleElement("on");
      // On and off share one image path and differ only in name and the enabled flag.
      grungeOn.enabled = true;
      grungeOn.imagePath = "fs_cory/grunge.png";
      options.add(grungeOn);
      StyleElement grungeOff = new StyleElement("off");
      grungeOff.enabled = false;
      grungeOff.imagePath = "fs_cory/grunge.png";
      options.add(grungeOff);
   }

   /**
    * Searches only the grunge options list, never the styleElements lists. Matching and the result
    * on a miss are decided by the inherited findStyle.
    */
   public StyleElement findOption(String label) {
      return findStyle(options, label);
   }
}
