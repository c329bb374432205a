/*
 * Keeps the Ettore face's selected style index as JSON under the key FS_Ettore and feeds it to the
 * shared EttoreFaceRenderer. onLoad parses the saved JSON and always calls setIndex, and
 * prepareJson copies the renderer's styleId back before toJson serialises it.
 */
package com.solrerio.wearables.fenbetec.fs;

import android.content.Context;

import com.google.gson.annotations.Expose;
import app.watchface.util.Strings;
import app.watchface.fs.EttoreFaceRenderer;
import app.watchface.JsonConfig;
import app.fitness.DeviceInfo;

public final class FSEttoreConfigSettings extends JsonConfig {
  public static FSEttoreConfigSettings instance;

  public FSEttoreConfigSettings(Context context) {
    super("FS_Ettore", context);
  }

  public static FSEttoreConfigSettings getInstance(Context appContext) {
    if (instance == null) {
      if (appContext == null)
        throw new IllegalStateException(
            "CANNOT INITIALIZE FS_Ettore CONFIG SETTINGS WITH NULL CONTEXT");
      instance = new FSEttoreConfigSettings(appContext);
    }
    return instance;
  }

  public FSEttoreStyleData styleData;

  @Override
  public void initialize() {
    String json = getSavedJson();
    if (!json.isEmpty())
      styleData = DeviceInfo.getInstance().client.fromJson(json, FSEttoreStyleData.class);
    else styleData = new FSEttoreStyleData();
  }

  @Override
  public void onLoad() {
    String json = getSavedJson();
    if (!json.isEmpty()) {
      styleData = DeviceInfo.getInstance().client.fromJson(json, FSEttoreStyleData.class);
    } else {
      // With no saved JSON the int field keeps Java's default of 0, so onLoad then calls
      // setIndex(0); a save holding {"styleId":2} leads to setIndex(2).
      styleData = new FSEttoreStyleData();
    }
    String jsonStr = DeviceInfo.getInstance().client.toJson(styleData);
    Strings.newStringBuilder("JSON: ").append(jsonStr).toString();
    // Unlike the color faces, no lookup or null check happens here, so any stored number reaches
    // the renderer unchanged.
    EttoreFaceRenderer.getInstance().setIndex(styleData.styleId);
  }

  @Override
  public String toJson() {
    return DeviceInfo.getInstance().client.toJson(styleData);
  }

  @Override
  public void prepareJson() {
    EttoreFaceRenderer renderer = EttoreFaceRenderer.getInstance();
    styleData.styleId = renderer.styleId;
  }

  public class FSEttoreStyleData {
    @Expose public int styleId;
  }
}
