/*
 * Keeps the disc colours of the ColorBlendWatchFace singleton as JSON through the JsonConfig base.
 * initialize parses the saved string with the DeviceInfo client, and onLoad pushes each stored
 * colour into the face. prepareJson copies the face's current colours into style, so toJson writes
 * them out.
 */
package com.solrerio.wearables.fs.colorblend;

import android.content.Context;

import com.google.gson.annotations.Expose;
import app.watchface.JsonConfig;
import app.watchface.colorblend.ColorBlendWatchFace;
import app.fitness.DeviceInfo;

/**
 * Stores the ColorBlend face's hour, minute and second disc colours (RGBA) under the key
 * "FS_ColorBlend".
 */
public final class FSColorBlendConfigSettings extends JsonConfig {
  public static FSColorBlendConfigSettings instance;

  public FSColorBlendConfigSettings(Context context) {
    super("FS_ColorBlend", context);
  }

  /**
   * The first call needs a non-null context and creates the instance. Later calls return that
   * instance and ignore the argument, null included.
   */
  public static FSColorBlendConfigSettings getInstance(Context appContext) {
    if (instance == null) {
      if (appContext == null)
        throw new IllegalStateException(
            "CANNOT INITIALIZE FS_ColorBlend CONFIG SETTINGS WITH NULL CONTEXT");
      instance = new FSColorBlendConfigSettings(appContext);
    }
    return instance;
  }

  public FSColorBlendStyleData style;

  @Override
  public void initialize() {
    String json = getSavedJson();
    // An empty saved string yields a fresh style with all three colours null.
    if (!json.isEmpty())
      style = DeviceInfo.getInstance().client.fromJson(json, FSColorBlendStyleData.class);
    else style = new FSColorBlendStyleData();
  }

  @Override
  public void onLoad() {
    initialize();
    ColorBlendWatchFace face = ColorBlendWatchFace.getInstance();
    // Null colours are skipped, so the face keeps its current ones.
    if (style.hourColorRgba != null) face.setHourColor(style.hourColorRgba);
    if (style.minColorRgba != null) face.setMinColor(style.minColorRgba);
    if (style.secColorRgba != null) face.setSecColor(style.secColorRgba);
  }

  @Override
  public String toJson() {
    return DeviceInfo.getInstance().client.toJson(style);
  }

  @Override
  public void prepareJson() {
    ColorBlendWatchFace face = ColorBlendWatchFace.getInstance();
    // The array references are shared between face and style, not copied.
    style.hourColorRgba = face.hourColorRgba;
    style.minColorRgba = face.minColorRgba;
    style.secColorRgba = face.secColorRgba;
  }

  public static class FSColorBlendStyleData {
    @Expose public float[] hourColorRgba;
    @Expose public float[] minColorRgba;
    @Expose public float[] secColorRgba;
  }
}
