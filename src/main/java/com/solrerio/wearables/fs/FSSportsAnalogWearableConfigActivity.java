/*
 * Configuration screen for the sports analog face with five entries and three settings. Entries 0
 * to 2 open FSItemPickerActivity for "FS_SANALOG" with a type key and the matching list from a
 * freshly built ThemeOptions. Entry 4 saves the face as a Face holding its settings JSON and a
 * circular PNG screenshot. Icons show the surface's current background, dial and index styles. Any
 * non-null provider change sets the dial color to opaque black and saves the settings.
 */
package com.solrerio.wearables.fs;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationProviderInfo;

import app.watchface.util.Strings;
import app.watchface.BitmapUtils;
import app.watchface.StyleElement;
import app.watchface.ColorCatalog;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;
import app.watchface.fs.SportsAnalogSurface;
import app.watchface.fs.ThemeOptions;

import app.di.root.WatchFaceUtils;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;
import com.solrerio.wearables.fenbetec.fs.FSSportsAnalogConfigSettings;

import java.util.ArrayList;

public class FSSportsAnalogWearableConfigActivity extends ConfigSettingsActivity {

  @Override
  public int getComplicationCount() {
    return 5;
  }

  @Override
  public int getSettingsCount() {
    return 3;
  }

  @Override
  public void onComplicationSelected(int complicationId) {
    // ThemeOptions is built anew on every selection rather than kept between calls.
    ColorCatalog options = new ThemeOptions(this);
    switch (toComplicationId(complicationId)) {
      case 0: {
        Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_SANALOG");
        intent.putExtra("type", "dial_colorable");
        // putNewListForKey runs only when the key is absent, so an existing list is never replaced
        // before it is put in the intent.
        if (!options.styleElements.containsKey("dial_colorable")) Strings.putNewListForKey(options.styleElements, "dial_colorable");
        intent.putExtra("options", options.styleElements.get("dial_colorable"));
        startActivity(intent);
        break;
      }
      case 1: {
        Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_SANALOG");
        intent.putExtra("type", "info_colorable");
        if (!options.styleElements.containsKey("info_colorable")) Strings.putNewListForKey(options.styleElements, "info_colorable");
        intent.putExtra("options", options.styleElements.get("info_colorable"));
        startActivity(intent);
        break;
      }
      case 2: {
        Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_SANALOG");
        intent.putExtra("type", "index_styleable");
        if (!options.styleElements.containsKey("index_styleable")) Strings.putNewListForKey(options.styleElements, "index_styleable");
        intent.putExtra("options", options.styleElements.get("index_styleable"));
        startActivity(intent);
        break;
      }
      // Entry 3 has no case and falls to default, which does nothing.
      case 4: {
        // The settings JSON and the screenshot are taken at the moment of saving.
        Face face = new Face(
            "FS_SANALOG",
            WatchFaceUtils.getConfigSettings(this, "FS_SANALOG").getJson(),
            getPackageName(),
            FSSportsAnalogWatchFaceService.class.getName(),
            BitmapUtils.toPngBytes(BitmapUtils.makeCircular(SportsAnalogSurface.getInstance().captureScreenshot(false))));
        Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
        break;
      }
      default:
        break;
    }
  }

  @Override
  public void onProviderInfoChanged(ComplicationProviderInfo providerInfo) {
    // A null provider info changes nothing. Any non-null one resets the dial, whichever slot
    // changed.
    if (providerInfo != null) {
      String message = "info: " + providerInfo.toString();
      StyleElement backgroundStyle = new StyleElement("background_image");
      // Color 0 is set to RGBA 0, 0, 0, 1 (opaque black), and this style becomes the surface's
      // dial color before the settings singleton is saved.
      backgroundStyle.setColorRgba(0, new float[] {0, 0, 0, 1});
      SportsAnalogSurface.getInstance().setDialColor(backgroundStyle);
      FSSportsAnalogConfigSettings.getInstance(this).save();
    }
  }

  @Override
  public Drawable getComplicationDrawable(int complicationId) {

    SportsAnalogSurface sportsAnalogSurface = SportsAnalogSurface.getInstance();
    switch (toComplicationId(complicationId)) {
      case 0: {
        // Entry 0 shows backgroundStyle. A "colorized" style becomes a flat swatch of its primary
        // RGBA, and any other style supplies its own drawable.
        if (sportsAnalogSurface.backgroundStyle.styleId.equals("colorized")) {
          return StyleElement.createColorDrawable(this, sportsAnalogSurface.backgroundStyle.getPrimaryRgba());
        }
        else return sportsAnalogSurface.backgroundStyle.createDrawable(this);
      }
      case 1: {
        // Entry 1 applies the same rule to dialStyle.
        if (sportsAnalogSurface.dialStyle.styleId.equals("colorized")) {
          return StyleElement.createColorDrawable(this, sportsAnalogSurface.dialStyle.getPrimaryRgba());
        }
        else return sportsAnalogSurface.dialStyle.createDrawable(this);
      }
      case 2:
        // The index style has no colorized case and always uses its own drawable.
        return sportsAnalogSurface.indexStyle.createDrawable(this);
      case 4:
        return getDrawable(R.drawable.ic_save_style);
      default:
        // Entry 3 and unknown entries show no icon.
        return null;
    }
  }

  @Override
  public String getComplicationLabel(int complicationId) {
      switch (toComplicationId(complicationId)) {
        case 0:
          return getString(R.string.dial_color);
        case 1:
          return getString(R.string.info_color);
        case 2:
          return getString(R.string.index_style);
        case 4:
          return getString(R.string.save_face);
      }
      // Entry 3 and any index outside the listed cases get no label.
      return null;
  }

  @Override
  public Class<? extends WatchFaceService2> getConfigClass() {
    return FSSportsAnalogWatchFaceService.class;
  }

  @Override
  public WatchFaceRenderer getRenderer() {
    return SportsAnalogSurface.getInstance();
  }

  @Override
  public String getSubtitle() {
    // This is the same "FS_SANALOG" key used for the pickers and the saved face.
    return "FS_SANALOG";
  }
}
