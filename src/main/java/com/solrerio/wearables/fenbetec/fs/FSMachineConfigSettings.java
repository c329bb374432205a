/*
 * Saves and restores the Machine face's dial, hand and date colors as JSON under FS_MACHINE.
 * initialize and onLoad rebuild styleData from the saved text. onLoad also looks up each stored id
 * in a ColorPalette catalog and sets the match on the shared MachineFaceRenderer. prepareJson
 * copies the three styleIds from the renderer, so toJson writes the face as it is currently shown.
 */
package com.solrerio.wearables.fenbetec.fs;

import android.content.Context;

import com.google.gson.annotations.Expose;
import app.watchface.util.Strings;
import app.watchface.fs.ColorPalette;
import app.watchface.fs.MachineFaceRenderer;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;

public class FSMachineConfigSettings extends JsonConfig {
  public static FSMachineConfigSettings instance;

  public FSMachineConfigSettings(Context context) {
    super("FS_MACHINE", context);
  }

  /**
   * Lazy singleton: the first caller must pass a non-null context, and later callers get the same
   * object whatever they pass.
   */
  public static FSMachineConfigSettings getInstance(Context appContext) {
    if (instance == null) {
      if (appContext == null)
        throw new IllegalStateException(
            "CANNOT INITIALIZE FS_MACHINE CONFIG SETTINGS WITH NULL CONTEXT");
      instance = new FSMachineConfigSettings(appContext);
    }
    return instance;
  }

  public FSMachineStyleData styleData;

  @Override
  public void initialize() {
    String json = getSavedJson();
    if (!json.isEmpty())
      styleData = DeviceInfo.getInstance().client.fromJson(json, FSMachineStyleData.class);
    else styleData = new FSMachineStyleData();
  }

  @Override
  public void onLoad() {
    String json = getSavedJson();
    if (!json.isEmpty()) {
      styleData = DeviceInfo.getInstance().client.fromJson(json, FSMachineStyleData.class);
    } else {
      styleData = new FSMachineStyleData();
    }
    String jsonStr = DeviceInfo.getInstance().client.toJson(styleData);
    Strings.newStringBuilder("JSON: ").append(jsonStr).toString();
    StyleElement styleElement;
    ColorCatalog catalog = new ColorPalette(context);
    // The three colors resolve independently through their own catalog finders; for example, a
    // stored dialColor with no matching element leaves the dial as it is, while hand and date can
    // still change.
    if (styleData.dialColor != null) {
      styleElement = catalog.findDialColorable(styleData.dialColor);
      if (styleElement != null) MachineFaceRenderer.getInstance().setDialColor(styleElement);
    }
    if (styleData.handColor != null) {
      styleElement = catalog.findHandColorable(styleData.handColor);
      if (styleElement != null) MachineFaceRenderer.getInstance().setHandColor(styleElement);
    }
    if (styleData.dateColor != null) {
      styleElement = catalog.findDateColorable(styleData.dateColor);
      if (styleElement != null) MachineFaceRenderer.getInstance().setDateColor(styleElement);
    }
  }

  @Override
  public String toJson() {
    return DeviceInfo.getInstance().client.toJson(styleData);
  }

  @Override
  public void prepareJson() {
    // Dereferences all three renderer elements, so they must be non-null when this runs.
    MachineFaceRenderer renderer = MachineFaceRenderer.getInstance();
    styleData.dialColor = renderer.dialColor.styleId;
    styleData.handColor = renderer.handColor.styleId;
    styleData.dateColor = renderer.dateColor.styleId;
  }

  public class FSMachineStyleData {
    @Expose public String dialColor;
    @Expose public String handColor;
    @Expose public String dateColor;
  }
}
