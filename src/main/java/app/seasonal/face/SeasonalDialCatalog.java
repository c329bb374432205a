/*
 * Builds the seasonal face's option lists, filling four keyed lists in the inherited styleElements
 * map: dial images, text colors, time fonts and time positions. The constructor reads today's date
 * once and always adds four general dials. It then adds holiday dials whose 2020 start date has
 * passed, so any later year shows every one of them and a year before 2020 shows none. A stored
 * birthday preference adds one more dial on the matching month and day. Static fields hold
 * standalone StyleElement objects, several matching list entries, built once at class load and
 * separate from the objects placed in the lists.
 */
package app.seasonal.face;

import android.content.Context;
import android.content.SharedPreferences;
import android.icu.util.Calendar;
import android.preference.PreferenceManager;

import app.clock.hands.ColorableStyles;
import app.watchface.StyleElement;

import com.solrerio.wearables.watchfaces.R;

import java.util.ArrayList;
import java.util.List;

public class SeasonalDialCatalog extends ColorableStyles {

  /**
   * Built once in the static block below. Each has the same id and settings as the first entry of
   * its list in the constructor (general1 dial, white text color, font "1"), but is a different
   * object.
   */
  public static final StyleElement general1Style;
  public static final StyleElement whiteStyle;
  public static final StyleElement lightFontStyle;

  /**
   * bottomStyle matches the "bottom" time position entry. backgroundStyle has no counterpart in
   * any list.
   */
  public static final StyleElement backgroundStyle;
  public static final StyleElement bottomStyle;

  static {
    backgroundStyle = new StyleElement("background_image");
    backgroundStyle.label = "fs_seasonal/animations/general_1.png";
    // The thumbnail comes from the common folder, while the label points at the general_1 seasonal
    // animation.
    backgroundStyle.imagePath = "common/thumbnails/wear_off.png";

    general1Style = new StyleElement("general1");
    general1Style.label = "fs_seasonal/animations/general_1.png";
    general1Style.imagePath = "fs_seasonal/thumbnails/general_1.png";
    // Every dial built in this class uses 400 here except the birthday dial, which uses 200.
    general1Style.primaryInt = 400;

    whiteStyle = new StyleElement("white");
    // All three color slots are opaque white (each RGBA component is 1), drawn with NormalBlend.
    whiteStyle.setColorRgba(0, new float[]{1, 1, 1, 1});
    whiteStyle.setColorRgba(1, new float[]{1, 1, 1, 1});
    whiteStyle.setColorRgba(2, new float[]{1, 1, 1, 1});
    whiteStyle.blendMode = StyleElement.BlendMode.NormalBlend;

    // The id "1" and the font path here are the same as the first time font option.
    lightFontStyle = new StyleElement("1");
    lightFontStyle.label = "fs_font_files/Scout-Light.otf";
    lightFontStyle.imagePath = "fs_seasonal/thumbnails/light.png";

    // Only a thumbnail is set. No label or colors are given, as with the position entries in the
    // constructor.
    bottomStyle = new StyleElement("bottom");
    bottomStyle.imagePath = "fs_seasonal/thumbnails/bottom.png";


  }

  /**
   * Each list is fetched or created under its key and then appended to in a fixed order, so list
   * positions follow the order of the add calls. The dial list depends on the current date and on
   * the birthday preference read through the given context.
   */
  public SeasonalDialCatalog(Context context) {

    // Create and populate map of style collections
    if (!styleElements.containsKey("dial_styleable")) {
      // The list is created only when the key is absent. If a list already sits under this key, it
      // is kept and the entries below are added after its existing items.
      styleElements.put("dial_styleable", new ArrayList<>());
    }
    List<StyleElement> dialStyleElements = styleElements.get("dial_styleable");

    // The date is read once, so every seasonal test and the birthday test below use the same day,
    // even if midnight passes during construction.
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    // Calendar.MONTH counts from 0 (JANUARY is 0), which is why the tests below compare against
    // the named month constants and never against 1 to 12.
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);


    //  Create and add style element to control list
    StyleElement styleElement;

    // The four general dials are added on every run and always come first in the dial list, ahead
    // of any seasonal ones.
    styleElement = new StyleElement("general1");
    styleElement.label = "fs_seasonal/animations/general_1.png";
    styleElement.imagePath = "fs_seasonal/thumbnails/general_1.png";
    styleElement.primaryInt = 400;

    //  Create and add style element to control list
    dialStyleElements.add(styleElement);
    styleElement = new StyleElement("general2");
    styleElement.label = "fs_seasonal/animations/general_2.png";
    styleElement.imagePath = "fs_seasonal/thumbnails/general_2.png";
    styleElement.primaryInt = 400;

    dialStyleElements.add(styleElement);
    styleElement = new StyleElement("general3");
    styleElement.label = "fs_seasonal/animations/general_3.png";
    styleElement.imagePath = "fs_seasonal/thumbnails/general_3.png";
    styleElement.primaryInt = 400;

    dialStyleElements.add(styleElement);
    styleElement = new StyleElement("general4");
    styleElement.label = "fs_seasonal/animations/general_4.png";
    styleElement.imagePath = "fs_seasonal/thumbnails/general_4.png";
    styleElement.primaryInt = 400;

    dialStyleElements.add(styleElement);

    // Seasonal dials unlock from their start date on; any later year shows all of them
    if (year >= 2020) {
      // Each gate opens in any year after 2020, or in 2020 itself once the start date is reached.
      // For example, on 2020-03-15 (month MARCH, day 15): valentines passes because month >
      // JANUARY, st_pattys passes because it is MARCH and day 15 >= 10, and fathers_day fails
      // because day 15 < 19.
      if ((year > 2020) || (month > Calendar.JANUARY) || ((month == Calendar.JANUARY) && (day >= 22))) {
        styleElement = new StyleElement("valentines");
        styleElement.label = "fs_seasonal/animations/valentines_day.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/valentines_day.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      // One gate adds two dials here, mtfg and then cny. Both appear from January 25, 2020 on.
      if ((year > 2020) || (month > Calendar.JANUARY) || ((month == Calendar.JANUARY) && (day >= 25))) {
        styleElement = new StyleElement("mtfg");
        styleElement.label = "fs_seasonal/animations/make_time_for_good.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/make_time_for_good.png";
        styleElement.primaryInt = 400;

        dialStyleElements.add(styleElement);
        styleElement = new StyleElement("cny");
        styleElement.label = "fs_seasonal/animations/cny.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/cny.png";
        styleElement.primaryInt = 400;

        dialStyleElements.add(styleElement);
      }

      // For February, any day satisfies day >= 1, so this dial appears from the first of the
      // month.
      if ((year > 2020) || (month > Calendar.FEBRUARY) || ((month == Calendar.FEBRUARY) && (day >= 1))) {
        styleElement = new StyleElement("black_history");
        styleElement.label = "fs_seasonal/animations/black_history.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/black_history.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      if ((year > 2020) || (month > Calendar.MARCH) || ((month == Calendar.MARCH) && (day >= 2))) {
        styleElement = new StyleElement("intl_womens");
        styleElement.label = "fs_seasonal/animations/intl_womens.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/intl_womens.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      if ((year > 2020) || (month > Calendar.MARCH) || ((month == Calendar.MARCH) && (day >= 10))) {
        styleElement = new StyleElement("st_pattys");
        styleElement.label = "fs_seasonal/animations/st_pattys.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/st_pattys.png";
        styleElement.primaryInt = 400;

        // mothers_day shares the st_pattys gate, so both appear together from March 10, 2020.
        dialStyleElements.add(styleElement);
        styleElement = new StyleElement("mothers_day");
        styleElement.label = "fs_seasonal/animations/mothers_day.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/mothers_day.png";
        styleElement.primaryInt = 400;

        dialStyleElements.add(styleElement);
      }

      if ((year > 2020) || (month > Calendar.MARCH) || ((month == Calendar.MARCH) && (day >= 19))) {
        styleElement = new StyleElement("fathers_day");
        styleElement.label = "fs_seasonal/animations/fathers_day.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/fathers_day.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      if ((year > 2020) || (month > Calendar.MARCH) || ((month == Calendar.MARCH) && (day >= 20))) {
        styleElement = new StyleElement("cherry");
        styleElement.label = "fs_seasonal/animations/cherry.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/cherry.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      if ((year > 2020) || (month > Calendar.APRIL) || ((month == Calendar.APRIL) && (day >= 1))) {
        styleElement = new StyleElement("april_fools");
        styleElement.label = "fs_seasonal/animations/april_fools.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/april_fools.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      if ((year > 2020) || (month > Calendar.APRIL) || ((month == Calendar.APRIL) && (day >= 5))) {
        styleElement = new StyleElement("easter");
        styleElement.label = "fs_seasonal/animations/easter.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/easter.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      if ((year > 2020) || (month > Calendar.APRIL) || ((month == Calendar.APRIL) && (day >= 22))) {
        styleElement = new StyleElement("earth");
        styleElement.label = "fs_seasonal/animations/earth.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/earth.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      if ((year > 2020) || (month > Calendar.APRIL) || ((month == Calendar.APRIL) && (day >= 23))) {
        styleElement = new StyleElement("ramadan");
        styleElement.label = "fs_seasonal/animations/ramadan.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/ramadan.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      // In 2020 this opens on June 1. Dials later in the year stay hidden until their own dates.
      if ((year > 2020) || (month > Calendar.JUNE) || ((month == Calendar.JUNE) && (day >= 1))) {
        styleElement = new StyleElement("pride");
        styleElement.label = "fs_seasonal/animations/pride.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/pride.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      if ((year > 2020) || (month > Calendar.JULY) || ((month == Calendar.JULY) && (day >= 13))) {
        styleElement = new StyleElement("bastille");
        styleElement.label = "fs_seasonal/animations/bastille.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/bastille.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      // This gate uses July 30, after bastille's July 13, so the list keeps its calendar order.
      if ((year > 2020) || (month > Calendar.JULY) || ((month == Calendar.JULY) && (day >= 30))) {
        styleElement = new StyleElement("eid_al_ahda");
        styleElement.label = "fs_seasonal/animations/eid_al_ahda.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/eid_al_ahda.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      if ((year > 2020) || (month > Calendar.SEPTEMBER) || ((month == Calendar.SEPTEMBER) && (day >= 15))) {
        styleElement = new StyleElement("hispanic_heritage");
        styleElement.label = "fs_seasonal/animations/hispanic_heritage.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/hispanic_heritage.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      if ((year > 2020) || (month > Calendar.OCTOBER) || ((month == Calendar.OCTOBER) && (day >= 1))) {
        styleElement = new StyleElement("halloween");
        styleElement.label = "fs_seasonal/animations/halloween.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/halloween.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      if ((year > 2020) || (month > Calendar.NOVEMBER) || ((month == Calendar.NOVEMBER) && (day >= 1))) {
        styleElement = new StyleElement("thanksgiving");
        styleElement.label = "fs_seasonal/animations/thanksgiving.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/thanksgiving.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      if ((year > 2020) || (month > Calendar.NOVEMBER) || ((month == Calendar.NOVEMBER) && (day >= 11))) {
        styleElement = new StyleElement("singles_day");
        styleElement.label = "fs_seasonal/animations/singles_day.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/singles_day.png";
        styleElement.primaryInt = 400;

        dialStyleElements.add(styleElement);
        // veterans is added under the same gate as singles_day, right after it, so both appear
        // from November 11, 2020.
        styleElement = new StyleElement("veterans");
        styleElement.label = "fs_seasonal/animations/veterans_day.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/veterans_day.png";
        styleElement.primaryInt = 400;

        dialStyleElements.add(styleElement);
      }

      if ((year > 2020) || (month > Calendar.NOVEMBER) || ((month == Calendar.NOVEMBER) && (day >= 14))) {
        styleElement = new StyleElement("diwali");
        styleElement.label = "fs_seasonal/animations/diwali.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/diwali.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      // A November 27 start puts christmas ahead of the December dials in the list.
      if ((year > 2020) || (month > Calendar.NOVEMBER) || ((month == Calendar.NOVEMBER) && (day >= 27))) {
        styleElement = new StyleElement("christmas");
        styleElement.label = "fs_seasonal/animations/christmas.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/christmas.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      // For a Gregorian calendar no month comes after DECEMBER, so in 2020 only the day test (day
      // >= 9) can open this gate.
      if ((year > 2020) || (month > Calendar.DECEMBER) || ((month == Calendar.DECEMBER) && (day >= 9))) {
        styleElement = new StyleElement("hanukkah");
        styleElement.label = "fs_seasonal/animations/hanukkah.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/hanukkah.png";
        styleElement.primaryInt = 400;
        dialStyleElements.add(styleElement);
      }

      // kwanza and new_years share one gate and appear together from December 26, 2020. They are
      // the last seasonal entries added.
      if ((year > 2020) || (month > Calendar.DECEMBER) || ((month == Calendar.DECEMBER) && (day >= 26))) {
        styleElement = new StyleElement("kwanza");
        styleElement.label = "fs_seasonal/animations/kwanza.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/kwanza.png";
        styleElement.primaryInt = 400;

        dialStyleElements.add(styleElement);
        styleElement = new StyleElement("new_years");
        styleElement.label = "fs_seasonal/animations/new_years.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/new_years.png";
        styleElement.primaryInt = 400;

        dialStyleElements.add(styleElement);
      }
    }


    // How about a birthday?
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    // A missing preference returns -1, which this code treats as "no birthday set", so no birthday
    // dial is added.
    long start_millis = prefs.getLong(context.getString(R.string.pref_birthday), -1);
    if (start_millis != -1) {
      Calendar starting = Calendar.getInstance();
      // The stored millisecond value is turned into a calendar so its month and day can be read in
      // the current time zone.
      starting.setTimeInMillis(start_millis);
      // Only month and day are compared, so the year of the stored date is ignored. For example, a
      // stored March 4 matches every March 4.
      boolean is_birthday = (month == starting.get(Calendar.MONTH)) && (day == starting.get(Calendar.DAY_OF_MONTH));

      if (is_birthday) {
        styleElement = new StyleElement("birthday");
        styleElement.label = "fs_seasonal/animations/birthday.png";
        styleElement.imagePath = "fs_seasonal/thumbnails/birthday.png";
        styleElement.primaryInt = 200;
        // The birthday dial is added after all seasonal dials, so when present it is the last dial
        // in the list.
        dialStyleElements.add(styleElement);
      }
    }

    // Create and populate map of style collections

    if (!styleElements.containsKey("text_colorable")) {
      // Same create-if-absent step as the dial list: an existing text color list is kept and
      // appended to.
      styleElements.put("text_colorable", new ArrayList<>());
    }
    List<StyleElement> textColorElements = styleElements.get("text_colorable");

    //  Create and add style element to control list
    styleElement = new StyleElement("white");
    // Color slots 0, 1 and 2 are each set with a four-element RGBA array whose components run from
    // 0 to 1.
    styleElement.setColorRgba(0, new float[]{1, 1, 1, 1});
    styleElement.setColorRgba(1, new float[]{1, 1, 1, 1});
    styleElement.setColorRgba(2, new float[]{1, 1, 1, 1});
    styleElement.blendMode = StyleElement.BlendMode.NormalBlend;

    //  Create and add style element to control list
    textColorElements.add(styleElement);
    styleElement = new StyleElement("silver");
    styleElement.setColorRgba(0, new float[]{1, 1, 1, 1});
    // The (float) cast on the numerator makes the division floating point. For example, 134 / 255
    // gives about 0.525, while plain int division would give 0.
    styleElement.setColorRgba(1, new float[]{(float) 134 / 255, (float) 134 / 255, (float) 134 / 255, 1});
    styleElement.setColorRgba(2, new float[]{(float) 230 / 255, (float) 230 / 255, (float) 230 / 255, 1});
    styleElement.blendMode = StyleElement.BlendMode.MultiplyBlend;
    styleElement.imagePath = "common/thumbnails/slanted_colors/silver.png";

    //  Create and add style element to control list
    textColorElements.add(styleElement);
    styleElement = new StyleElement("gold");
    // Slot 0 of gold has alpha 0.6, unlike the fully opaque slots 1 and 2. Metallic_blue (0.8) and
    // black (0.9) follow the same pattern.
    styleElement.setColorRgba(0, new float[]{(float) 205 / 255, (float) 183 / 255, (float) 101 / 255, 0.6f});
    styleElement.setColorRgba(1, new float[]{(float) 147 / 255, (float) 134 / 255, (float) 101 / 255, 1});
    styleElement.setColorRgba(2, new float[]{(float) 225 / 255, (float) 211 / 255, (float) 179 / 255, 1});
    styleElement.blendMode = StyleElement.BlendMode.ColorBlend;
    styleElement.imagePath = "common/thumbnails/slanted_colors/gold.png";

    //  Create and add style element to control list
    textColorElements.add(styleElement);
    styleElement = new StyleElement("rose_gold");
    styleElement.setColorRgba(0, new float[]{(float) 199 / 255, (float) 145 / 255, (float) 101 / 255, 1});
    styleElement.setColorRgba(1, new float[]{(float) 177 / 255, (float) 125 / 255, (float) 84 / 255, 1});
    styleElement.setColorRgba(2, new float[]{(float) 245 / 255, (float) 193 / 255, (float) 151 / 255, 1});
    styleElement.blendMode = StyleElement.BlendMode.ColorBlend;
    styleElement.imagePath = "common/thumbnails/slanted_colors/rosegold.png";

    //  Create and add style element to control list
    textColorElements.add(styleElement);
    styleElement = new StyleElement("metallic_blue");
    styleElement.setColorRgba(0, new float[]{(float) 0 / 255, (float) 55 / 255, (float) 90 / 255, 0.8f});
    styleElement.setColorRgba(1, new float[]{(float) 31 / 255, (float) 51 / 255, (float) 67 / 255, 1});
    styleElement.setColorRgba(2, new float[]{(float) 58 / 255, (float) 93 / 255, (float) 120 / 255, 1});
    styleElement.blendMode = StyleElement.BlendMode.MultiplyBlend;
    styleElement.imagePath = "common/thumbnails/slanted_colors/blue.png";

    //  Create and add style element to control list
    textColorElements.add(styleElement);
    styleElement = new StyleElement("black");
    styleElement.setColorRgba(0, new float[]{(float) 66 / 255, (float) 65 / 255, (float) 66 / 255, 0.9f});
    styleElement.setColorRgba(1, new float[]{(float) 45 / 255, (float) 45 / 255, (float) 45 / 255, 1});
    styleElement.setColorRgba(2, new float[]{(float) 81 / 255, (float) 81 / 255, (float) 81 / 255, 1});
    styleElement.blendMode = StyleElement.BlendMode.MultiplyBlend;
    styleElement.imagePath = "common/thumbnails/slanted_colors/black.png";

    // colorized menu style, the last option
    textColorElements.add(styleElement);
    // Colorized gets no colors and no blend mode, only a thumbnail, which sets it apart from the
    // other text color entries.
    styleElement = new StyleElement("colorized");
    styleElement.imagePath = "common/thumbnails/color_wheel.png";   // colorize menu option image
    textColorElements.add(styleElement);

    if (!styleElements.containsKey("time_font_styleable")) {
      // Same create-if-absent step: an existing font list is kept, and the four fonts are appended
      // in id order 1 to 4.
      styleElements.put("time_font_styleable", new ArrayList<>());
    }
    List<StyleElement> timeFontStyleElements = styleElements.get("time_font_styleable");

    //  Create and add style element to control list
    StyleElement timeFont = new StyleElement("1");
    // The label holds the font file path, and imagePath holds the thumbnail shown for that choice.
    timeFont.label = "fs_font_files/Scout-Light.otf";
    timeFont.imagePath = "fs_seasonal/thumbnails/light.png";

    timeFontStyleElements.add(timeFont);
    timeFont = new StyleElement("2");
    timeFont.label = "fs_font_files/Scout-Bold.otf";
    timeFont.imagePath = "fs_seasonal/thumbnails/bold.png";

    timeFontStyleElements.add(timeFont);
    timeFont = new StyleElement("3");
    timeFont.label = "fs_font_files/ScoutCond-Regular.otf";
    timeFont.imagePath = "fs_seasonal/thumbnails/cond.png";

    timeFontStyleElements.add(timeFont);
    timeFont = new StyleElement("4");
    timeFont.label = "fs_font_files/ScoutCond-Light.otf";
    timeFont.imagePath = "fs_seasonal/thumbnails/condlight.png";

    timeFontStyleElements.add(timeFont);


    if (!styleElements.containsKey("time_positionable")) {
      // Same create-if-absent step for the position list, which is then given top, center and
      // bottom in that order.
      styleElements.put("time_positionable", new ArrayList<>());
    }
    List<StyleElement> timePositionElements = styleElements.get("time_positionable");

    styleElement = new StyleElement("top");
    // Position entries carry only an id and a thumbnail, with no label or colors set.
    styleElement.imagePath = "fs_seasonal/thumbnails/top.png";
    timePositionElements.add(styleElement);
    styleElement = new StyleElement("center");
    styleElement.imagePath = "fs_seasonal/thumbnails/center.png";
    timePositionElements.add(styleElement);
    styleElement = new StyleElement("bottom");
    styleElement.imagePath = "fs_seasonal/thumbnails/bottom.png";
    timePositionElements.add(styleElement);
  }

}
