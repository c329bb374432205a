/*
 * Saves and restores four Cory face choices (dial, sub-eye, date and grunge) as JSON under the key
 * FS_CORY. initialize and onLoad parse the saved JSON into styleData and fall back to an empty
 * object when nothing is saved. onLoad then resolves each non-null id through a CoryColorPalette
 * and hands the found element to the shared CoryFaceRenderer. prepareJson goes the other way and
 * reads each element's styleId from the renderer, so it must run before toJson for the saved text
 * to match the face.
 */
package com.solrerio.wearables.fenbetec.fs;

import android.content.Context;

import com.google.gson.annotations.Expose;
import app.watchface.util.Strings;
import app.watchface.fs.CoryColorPalette;
import app.watchface.fs.CoryFaceRenderer;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;

public final class FSCoryConfigSettings extends JsonConfig {
  public static FSCoryConfigSettings instance;

  public FSCoryConfigSettings(Context context) {
    super("FS_CORY", context);
  }

  public static FSCoryConfigSettings getInstance(Context appContext) {
    if (instance == null) {
      if (appContext == null)
        throw new IllegalStateException(
            "CANNOT INITIALIZE FS_CORY CONFIG SETTINGS WITH NULL CONTEXT");
      instance = new FSCoryConfigSettings(appContext);
    }
    return instance;
  }

  public FSCoryStyleData styleData;

  @Override
  public void initialize() {
    String json = getSavedJson();
    if (!json.isEmpty())
      styleData = DeviceInfo.getInstance().client.fromJson(json, FSCoryStyleData.class);
    else styleData = new FSCoryStyleData();
  }

  @Override
  public void onLoad() {
    String json = getSavedJson();
    if (!json.isEmpty()) {
      styleData = DeviceInfo.getInstance().client.fromJson(json, FSCoryStyleData.class);
    } else {
      styleData = new FSCoryStyleData();
    }
    String jsonStr = DeviceInfo.getInstance().client.toJson(styleData);
    Strings.newStringBuilder("JSON: ").append(jsonStr).toString();
    StyleElement styleElement;
    CoryColorPalette catalog = new CoryColorPalette(context);
    // Each of the four choices is applied on its own: a missing id or no match in the palette
    // skips only that setter and keeps the renderer's current element.
    if (styleData.dialColor != null) {
      styleElement = catalog.findDialColorable(styleData.dialColor);
      if (styleElement != null) CoryFaceRenderer.getInstance().setDialColor(styleElement);
    }
    if (styleData.subEyeColor != null) {
      // The sub-eye list is fetched by its key "sub_eye_colorable" and searched with findStyle,
      // while the other three choices use dedicated finders.
      styleElement =
          catalog.findStyle(catalog.getElementList("sub_eye_colorable"), styleData.subEyeColor);
      if (styleElement != null) CoryFaceRenderer.getInstance().setSubEyeDialColor(styleElement);
    }
    if (styleData.dateColor != null) {
      styleElement = catalog.findDateColorable(styleData.dateColor);
      if (styleElement != null) CoryFaceRenderer.getInstance().setDateColor(styleElement);
    }
    if (styleData.grunge != null) {
      styleElement = catalog.findOption(styleData.grunge);
      if (styleElement != null) CoryFaceRenderer.getInstance().setGrungeColor(styleElement);
    }
  }

  @Override
  public String toJson() {
    return DeviceInfo.getInstance().client.toJson(styleData);
  }

  @Override
  public void prepareJson() {
    // Reads all four renderer elements, so each must already be set; a null element throws here
    // before styleData is fully updated.
    CoryFaceRenderer renderer = CoryFaceRenderer.getInstance();
    styleData.dialColor = renderer.dialColor.styleId;
    styleData.subEyeColor = renderer.subEyeDialColor.styleId;
    styleData.dateColor = renderer.dateColor.styleId;
    styleData.grunge = renderer.grungeColor.styleId;
  }

  public class FSCoryStyleData {
    @Expose public String dialColor;
    @Expose public String subEyeColor;
    @Expose public String dateColor;
    @Expose public String grunge;
  }
}
