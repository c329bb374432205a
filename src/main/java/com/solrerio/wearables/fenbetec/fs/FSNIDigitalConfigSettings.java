/*
 * Persists four color choices of the digital face (dial, digits, pop and info) as JSON under
 * FS_NIDIGITAL and reapplies them to the shared DigitalFaceRenderer. onLoad first parses styleData
 * or creates it empty. It then searches a ColorPalette2 catalog list by key for each non-null id
 * and passes any hit to the renderer. prepareJson reads the styleIds of the four renderer elements
 * back into styleData ahead of toJson.
 */
package com.solrerio.wearables.fenbetec.fs;

import android.content.Context;

import com.google.gson.annotations.Expose;
import app.watchface.util.Strings;
import app.watchface.fs.ColorPalette2;
import app.watchface.fs.DigitalFaceRenderer;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;

public final class FSNIDigitalConfigSettings extends JsonConfig {
  public static FSNIDigitalConfigSettings instance;

  public FSNIDigitalConfigSettings(Context context) {
    super("FS_NIDIGITAL", context);
  }

  public static FSNIDigitalConfigSettings getInstance(Context appContext) {
    if (instance == null) {
      if (appContext == null)
        throw new IllegalStateException(
            "CANNOT INITIALIZE FS_NIDIGITAL CONFIG SETTINGS WITH NULL CONTEXT");
      instance = new FSNIDigitalConfigSettings(appContext);
    }
    return instance;
  }

  public FSNIDigitalStyleData styleData;

  @Override
  public void initialize() {
    String json = getSavedJson();
    if (!json.isEmpty())
      styleData = DeviceInfo.getInstance().client.fromJson(json, FSNIDigitalStyleData.class);
    else styleData = new FSNIDigitalStyleData();
  }

  @Override
  public void onLoad() {
    String json = getSavedJson();
    if (!json.isEmpty()) {
      styleData = DeviceInfo.getInstance().client.fromJson(json, FSNIDigitalStyleData.class);
    } else {
      styleData = new FSNIDigitalStyleData();
    }
    String jsonStr = DeviceInfo.getInstance().client.toJson(styleData);
    Strings.newStringBuilder("JSON: ").append(jsonStr).toString();
    StyleElement styleElement;
    ColorCatalog catalog = new ColorPalette2(context);

    // Each block pairs a catalog key with a renderer setter: dial_colorable goes to setItem3,
    // digits_colorable to setStyle, pop_colorable to setColor and info_colorable to setPaint.
    // Renaming a key or swapping a setter changes where a saved id is applied.
    if (styleData.dialColor != null) {
      // The list comes from getElementList with the key and is searched with findStyle; a null
      // result skips the setter.
      styleElement =
          catalog.findStyle(catalog.getElementList("dial_colorable"), styleData.dialColor);
      if (styleElement != null) DigitalFaceRenderer.getInstance().setItem3(styleElement);
    }
    if (styleData.digitsColor != null) {
      styleElement =
          catalog.findStyle(catalog.getElementList("digits_colorable"), styleData.digitsColor);
      if (styleElement != null) DigitalFaceRenderer.getInstance().setStyle(styleElement);
    }
    if (styleData.popColor != null) {
      styleElement =
          catalog.findStyle(catalog.getElementList("pop_colorable"), styleData.popColor);
      if (styleElement != null) DigitalFaceRenderer.getInstance().setColor(styleElement);
    }
    if (styleData.infoColor != null) {
      styleElement =
          catalog.findStyle(catalog.getElementList("info_colorable"), styleData.infoColor);
      if (styleElement != null) DigitalFaceRenderer.getInstance().setPaint(styleElement);
    }
  }

  @Override
  public String toJson() {
    return DeviceInfo.getInstance().client.toJson(styleData);
  }

  @Override
  public void prepareJson() {
    // All four elements must already be set on the renderer, because each styleId is read without
    // a null check.
    DigitalFaceRenderer renderer = DigitalFaceRenderer.getInstance();
    styleData.dialColor = renderer.dialColor.styleId;
    styleData.digitsColor = renderer.digitsColor.styleId;
    styleData.popColor = renderer.popColor.styleId;
    styleData.infoColor = renderer.infoColor.styleId;
  }

  public class FSNIDigitalStyleData {
    @Expose public String dialColor;
    @Expose public String digitsColor;
    @Expose public String popColor;
    @Expose public String infoColor;
  }
}
