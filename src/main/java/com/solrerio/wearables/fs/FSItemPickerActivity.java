/*
 * Lets the user pick one style option for one item of one watch face and writes the pick back. The
 * config screens start it with the extras "watchface", "type" and "options", and the fields
 * watchface, itemType and options come from the base class CaptureRegion. createDefaultOptions
 * supplies a list for a few faces, and createPreviewBitmap captures the face. onCreate and
 * onNewIntent scroll to the face's current value for the item. On a pick, applySelection looks the
 * face up by name through WatchFaceUtils, casts it to the type that owns the setter for itemType,
 * applies the option and saves that face's config, so the face and its stored settings change
 * together.
 */
package com.solrerio.wearables.fs;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.wear.config.CaptureRegion;
import app.watchface.common.style.AccentColorable;
import app.watchface.common.style.DateColorable;
import app.watchface.common.style.DialColorable;
import app.watchface.common.style.DialStyleable;
import app.watchface.common.style.HandColorable;
import app.watchface.common.style.IndexColorable;
import app.watchface.common.style.IndexStyleable;
import app.watchface.common.style.TextColorable;
import app.watchface.faces.wear.fs.styles.DigitsColorable;
import app.watchface.faces.wear.fs.styles.DisplayTypeStyleable;
import app.watchface.faces.wear.fs.styles.InfoColorable;
import app.watchface.faces.wear.fs.styles.PopColorable;
import app.clock.hands.BrushHolder;
import app.face.scarlette.render.ScarletteWatchFace;
import app.face.scarlette.render.StyleCatalog;
import app.fred.face.FredFaceRenderer;
import app.seasonal.face.SeasonalWatchFace;
import app.watch.dial.colors.MinimalDressyFace;
import app.watchface.fs.CoryFaceRenderer;
import app.watchface.fsblue.FsBlueWatchFace;
import faces.digital.config.PopColorStyles;
import faces.mechanicaldigital.MechanicalDigitalFace;
import roulette.render.DefenderDialHolder;
import app.watchface.octogem.heartrate.ColorPalette;

import java.util.List;

/**
 * Shows the style options passed in "options", applies the chosen one to the face named by
 * watchface, choosing the setter by itemType, then saves that face's config.
 */
public class FSItemPickerActivity extends CaptureRegion {

  /**
   * Takes the picked position in options and writes that element to the face, then saves. The
   * option is fetched once, before the switch, and passed to whichever setter itemType selects.
   */
  @Override
  public void applySelection(int index) {
    StyleElement option = options.get(index);
    // Each case casts the face to the type that owns the setter, as WatchFaceUtils.getStyleProperty
    // does for the getter. If itemType does not belong to the current face, the cast throws
    // ClassCastException and nothing is saved.
    switch (itemType) {
      // Keys are the "type" values the config screens send. The dashboard and ZenreRia screens
      // send "text_colorable" or "accent_colorable", which reach the TextColorable and
      // AccentColorable casts below, so those faces must implement both interfaces.
      case "glitz_styleable":
        ((ScarletteWatchFace) WatchFaceUtils.getWatchFace(watchface)).setGlitzStyle(option);
        break;
      case "background_colorable":
        ((FsBlueWatchFace) WatchFaceUtils.getWatchFace(watchface)).setBackgroundStyle(option);
        break;
      case "metal_colorable":
        ((BrushHolder) WatchFaceUtils.getWatchFace(watchface)).setBrush(option);
        break;
      case "gmt_colorable":
        ((FsBlueWatchFace) WatchFaceUtils.getWatchFace(watchface)).setGmtStyle(option);
        break;
      case "crystal_colorable":
        ((MechanicalDigitalFace) WatchFaceUtils.getWatchFace(watchface)).setCrystalStyle(option);
        break;
      case "dial_colorable":
        ((DialColorable) WatchFaceUtils.getWatchFace(watchface)).setDialColor(option);
        break;
      case "dial_styleable":
        ((DialStyleable) WatchFaceUtils.getWatchFace(watchface)).setDialStyle(option);
        break;
      case "hand_colorable":
        ((HandColorable) WatchFaceUtils.getWatchFace(watchface)).setHandColor(option);
        break;
      case "index_colorable":
        ((IndexColorable) WatchFaceUtils.getWatchFace(watchface)).setIndexColor(option);
        break;
      case "index_styleable":
        ((IndexStyleable) WatchFaceUtils.getWatchFace(watchface)).setIndexStyle(option);
        break;
      case "date_colorable":
        ((DateColorable) WatchFaceUtils.getWatchFace(watchface)).setDateColor(option);
        break;
      case "sub_eye_colorable":
        ((CoryFaceRenderer) WatchFaceUtils.getWatchFace(watchface)).setSubEyeDialColor(option);
        break;
      case "digits_colorable":
        ((DigitsColorable) WatchFaceUtils.getWatchFace(watchface)).setDigitsColor(option);
        break;
      case "info_colorable":
        ((InfoColorable) WatchFaceUtils.getWatchFace(watchface)).setInfoColor(option);
        break;
      // pop_colorable and display_type_styleable both end in a method named setColor, on
      // PopColorable and DisplayTypeStyleable, so the key and its cast, not the setter name,
      // decide what changes.
      case "pop_colorable":
        ((PopColorable) WatchFaceUtils.getWatchFace(watchface)).setColor(option);
        break;
      case "accent_colorable":
        ((AccentColorable) WatchFaceUtils.getWatchFace(watchface)).setAccentColor(option);
        break;
      // The five keys from mask_styleable to ring_colorable share the DefenderDialHolder cast and
      // differ only in the setter they call.
      case "mask_styleable":
        ((DefenderDialHolder) WatchFaceUtils.getWatchFace(watchface)).setMaskStyle(option);
        break;
      case "hour_colorable":
        ((DefenderDialHolder) WatchFaceUtils.getWatchFace(watchface)).setHourColor(option);
        break;
      case "minute_colorable":
        ((DefenderDialHolder) WatchFaceUtils.getWatchFace(watchface)).setMinuteColor(option);
        break;
      case "second_colorable":
        ((DefenderDialHolder) WatchFaceUtils.getWatchFace(watchface)).setSecondColor(option);
        break;
      case "ring_colorable":
        ((DefenderDialHolder) WatchFaceUtils.getWatchFace(watchface)).setRingColor(option);
        break;
      case "text_colorable":
        ((TextColorable) WatchFaceUtils.getWatchFace(watchface)).setTextColor(option);
        break;
      case "time_font_styleable":
        ((SeasonalWatchFace) WatchFaceUtils.getWatchFace(watchface)).setFontStyle(option);
        break;
      case "time_positionable":
        ((SeasonalWatchFace) WatchFaceUtils.getWatchFace(watchface)).setPositionStyle(option);
        break;
      case "track_colorable":
        ((MinimalDressyFace) WatchFaceUtils.getWatchFace(watchface)).setTrackColor(option);
        break;
      // sub_eye_styleable calls MinimalDressyFace.setBackgroundStyle, the same setter name that
      // background_colorable uses on FsBlueWatchFace.
      case "sub_eye_styleable":
        ((MinimalDressyFace) WatchFaceUtils.getWatchFace(watchface)).setBackgroundStyle(option);
        break;
      case "skin_tone_colorable":
        ((FredFaceRenderer) WatchFaceUtils.getWatchFace(watchface)).setSkinTone(option);
        break;
      case "display_type_styleable":
        ((DisplayTypeStyleable) WatchFaceUtils.getWatchFace(watchface)).setColor(option);
        break;
      // An unknown key throws before any setter or the save runs, so neither the face nor its
      // stored config changes.
      default:
        throw new RuntimeException("Unsupported type: " + itemType);
    }
    // Reached only after a setter succeeded, so every save holds the new style.
    WatchFaceUtils.getConfigSettings(this, watchface).save();
  }

  /**
   * The options for faces whose settings send none: the item type's list in the catalog that the
   * face's own config reads its saved choice from.
   */
  @Override
  public List<StyleElement> createDefaultOptions() {
    // Names are matched as exact strings, case included. "fs_scarlette" is lower case while the
    // Quail and Digital2 names are not, and any other name gives null.
    switch (watchface) {
      case "FS_Quail_Hero_1":
      case "FS_Quail_Hero_2":
      case "FS_Quail_Hero_3":
        // The three Quail Hero names share one palette. A fresh catalog is built on every call and
        // asked for the list stored under itemType.
        return new ColorPalette().getElementList(itemType);
      case "FS_Digital2":
        return new PopColorStyles().getElementList(itemType);
      case "fs_scarlette":
        return new StyleCatalog().getElementList(itemType);
      default:
        return null;
    }
  }

  @Override
  public Bitmap createPreviewBitmap() {
    // Uses the same WatchFaceUtils.getWatchFace lookup that applySelection writes through, and
    // returns that face's own screenshot, taken with the flag set to true.
    WatchFaceRenderer watchFace = WatchFaceUtils.getWatchFace(watchface);

    return watchFace.captureScreenshot(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The base setup runs first, and the scroll below then reads watchface and itemType.
    super.onCreate(savedInstanceState);

    // Scrolls the list to the style the face holds now for this item.
    scrollToItem(WatchFaceUtils.getStyleProperty(watchface, itemType));
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // A reused activity does not go through onCreate again, so the scroll is repeated here.
    scrollToItem(WatchFaceUtils.getStyleProperty(watchface, itemType));
  }
}
