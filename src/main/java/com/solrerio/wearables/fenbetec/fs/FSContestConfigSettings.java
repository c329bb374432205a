/*
 * Persists the contest dial's hand-color choice as JSON under the key FS_CONTEST and pushes it
 * back into the shared ContestDialRenderer. getInstance creates one shared instance lazily.
 * initialize and onLoad rebuild styleData from the saved JSON, and onLoad also resolves the stored
 * id against a HandColorPalette and applies it. prepareJson copies the renderer's current choice
 * back into styleData so that a following toJson writes it.
 */
package com.solrerio.wearables.fenbetec.fs;

import android.content.Context;

import com.google.gson.annotations.Expose;
import app.watchface.util.Strings;
import app.watchface.fs.ContestDialRenderer;
import app.watchface.fs.HandColorPalette;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.fitness.DeviceInfo;

public class FSContestConfigSettings extends JsonConfig {
  public static FSContestConfigSettings instance;

  public FSContestConfigSettings(Context context) {
    super("FS_CONTEST", context);
  }

  /**
   * Returns the one shared instance and creates it on the first call; a null context only throws
   * while no instance exists yet, and later calls return the same object whatever they pass.
   */
  public static FSContestConfigSettings getInstance(Context appContext) {
    if (instance == null) {
      if (appContext == null)
        throw new IllegalStateException(
            "CANNOT INITIALIZE FS_CONTEST CONFIG SETTINGS WITH NULL CONTEXT");
      instance = new FSContestConfigSettings(appContext);
    }
    return instance;
  }

  public FSContestStyleData styleData;

  @Override
  public void initialize() {
    String json = getSavedJson();
    // getSavedJson must not return null here; an empty string means nothing was saved, so a fresh
    // object with a null handColor is used.
    if (!json.isEmpty())
      styleData = DeviceInfo.getInstance().client.fromJson(json, FSContestStyleData.class);
    else styleData = new FSContestStyleData();
  }

  @Override
  public void onLoad() {
    String json = getSavedJson();
    if (!json.isEmpty()) {
      styleData = DeviceInfo.getInstance().client.fromJson(json, FSContestStyleData.class);
    } else {
      styleData = new FSContestStyleData();
    }
    String jsonStr = DeviceInfo.getInstance().client.toJson(styleData);
    Strings.newStringBuilder("JSON: ").append(jsonStr).toString();
    StyleElement styleElement;
    ColorCatalog catalog = new HandColorPalette(context);
    // A null id, or one the palette does not know, leaves the renderer's current hand color
    // unchanged.
    if (styleData.handColor != null) {
      styleElement = catalog.findHandColorable(styleData.handColor);
      if (styleElement != null) ContestDialRenderer.getInstance().setHandColor(styleElement);
    }
  }

  @Override
  public String toJson() {
    return DeviceInfo.getInstance().client.toJson(styleData);
  }

  @Override
  public void prepareJson() {
    ContestDialRenderer renderer = ContestDialRenderer.getInstance();
    styleData.handColor = renderer.handColor.styleId;
  }

  public class FSContestStyleData {
    @Expose public String handColor;
  }
}
