/*
 * Stores the Roulette face's mask style and its dial, hour, minute, second and ring colors as JSON
 * under the key FS_Roulette, the same name the config activity passes to the picker and its save
 * action. onLoad parses the saved text into styleData. It then resolves each non-null id against a
 * ColorPresets catalog and applies the hit to the shared DefenderDialHolder. prepareJson reads the
 * six current styleIds from that holder, so that toJson afterwards serialises what is on screen.
 */
package com.solrerio.wearables.qfounder.fs_roulette;

import android.content.Context;

import com.google.gson.annotations.Expose;
import app.watchface.util.Strings;
import roulette.render.ColorPresets;
import roulette.render.DefenderDialHolder;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;

public final class FSRouletteConfigSettings extends JsonConfig {
  public static FSRouletteConfigSettings instance;

  public FSRouletteConfigSettings(Context context) {
    super("FS_Roulette", context);
  }

  /**
   * Creates the shared instance on the first call, which therefore needs a non-null context; every
   * later call returns that instance.
   */
  public static FSRouletteConfigSettings getInstance(Context appContext) {
    if (instance == null) {
      if (appContext == null)
        throw new IllegalStateException(
            "CANNOT INITIALIZE FS_Roulette CONFIG SETTINGS WITH NULL CONTEXT");
      instance = new FSRouletteConfigSettings(appContext);
    }
    return instance;
  }

  public FSRouletteStyleData styleData;

  @Override
  public void initialize() {
    String json = getSavedJson();
    if (!json.isEmpty())
      styleData = DeviceInfo.getInstance().client.fromJson(json, FSRouletteStyleData.class);
    else styleData = new FSRouletteStyleData();
  }

  @Override
  public void onLoad() {
    // An empty saved string yields an object whose six ids are all null, so nothing below is
    // applied and the holder keeps its current elements.
    String json = getSavedJson();
    if (!json.isEmpty()) {
      styleData = DeviceInfo.getInstance().client.fromJson(json, FSRouletteStyleData.class);
    } else {
      styleData = new FSRouletteStyleData();
    }
    String jsonStr = DeviceInfo.getInstance().client.toJson(styleData);
    Strings.newStringBuilder("JSON: ").append(jsonStr).toString();
    StyleElement styleElement;
    ColorCatalog catalog = new ColorPresets(context);

    // The dial color uses the catalog's findDialColorable; the other four go through the
    // styleElements map by key.
    if (styleData.dialColor != null) {
      styleElement = catalog.findDialColorable(styleData.dialColor);
      if (styleElement != null) DefenderDialHolder.getInstance().setDialColor(styleElement);
    }
    if (styleData.maskStyle != null) {
      // catalog.styleElements is read directly here; when the key has no entry, a list is first
      // put under it so the get below finds an entry for findStyle to search.
      if (!catalog.styleElements.containsKey("mask_styleable"))
        Strings.putNewListForKey(catalog.styleElements, "mask_styleable");
      styleElement =
          catalog.findStyle(catalog.styleElements.get("mask_styleable"), styleData.maskStyle);
      if (styleElement != null) DefenderDialHolder.getInstance().setMaskStyle(styleElement);
    }
    if (styleData.dialColor != null) {
      styleElement = catalog.findDialColorable(styleData.dialColor);
      if (styleElement != null) DefenderDialHolder.getInstance().setDialColor(styleElement);
    }
    if (styleData.hourColor != null) {
      // The same guard is used for the hour, minute, second and ring keys; these keys match the
      // ones the config activity uses to fill the picker's options, so both sides must change
      // together.
      if (!catalog.styleElements.containsKey("hour_colorable"))
        Strings.putNewListForKey(catalog.styleElements, "hour_colorable");
      styleElement =
          catalog.findStyle(catalog.styleElements.get("hour_colorable"), styleData.hourColor);
      if (styleElement != null) DefenderDialHolder.getInstance().setHourColor(styleElement);
    }
    if (styleData.minuteColor != null) {
      if (!catalog.styleElements.containsKey("minute_colorable"))
        Strings.putNewListForKey(catalog.styleElements, "minute_colorable");
      styleElement =
          catalog.findStyle(catalog.styleElements.get("minute_colorable"), styleData.minuteColor);
      if (styleElement != null) DefenderDialHolder.getInstance().setMinuteColor(styleElement);
    }
    if (styleData.secondColor != null) {
      if (!catalog.styleElements.containsKey("second_colorable"))
        Strings.putNewListForKey(catalog.styleElements, "second_colorable");
      styleElement =
          catalog.findStyle(catalog.styleElements.get("second_colorable"), styleData.secondColor);
      if (styleElement != null) DefenderDialHolder.getInstance().setSecondColor(styleElement);
    }
    if (styleData.ringColor != null) {
      if (!catalog.styleElements.containsKey("ring_colorable"))
        Strings.putNewListForKey(catalog.styleElements, "ring_colorable");
      styleElement =
          catalog.findStyle(catalog.styleElements.get("ring_colorable"), styleData.ringColor);
      if (styleElement != null) DefenderDialHolder.getInstance().setRingColor(styleElement);
    }
  }

  @Override
  public String toJson() {
    return DeviceInfo.getInstance().client.toJson(styleData);
  }

  @Override
  public void prepareJson() {
    // Reads all six holder elements, including dialColor, which the config activity has no slot
    // for; each must be non-null or this throws.
    DefenderDialHolder renderer = DefenderDialHolder.getInstance();
    styleData.maskStyle = renderer.maskStyle.styleId;
    styleData.dialColor = renderer.dialColor.styleId;
    styleData.hourColor = renderer.hourColor.styleId;
    styleData.minuteColor = renderer.minuteColor.styleId;
    styleData.secondColor = renderer.secondColor.styleId;
    styleData.ringColor = renderer.ringColor.styleId;
  }

  /**
   * Each field holds a styleId string, and null means no choice is saved for that part.
   */
  public static class FSRouletteStyleData {
    @Expose public String maskStyle;
    @Expose public String dialColor;
    @Expose public String hourColor;
    @Expose public String minuteColor;
    @Expose public String secondColor;
    @Expose public String ringColor;
  }
}
