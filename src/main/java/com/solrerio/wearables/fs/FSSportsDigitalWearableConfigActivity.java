/*
 * Configuration screen for the sports digital face with four slots, each mapped through
 * toComplicationId to a label, an icon and a tap action, all reading from the
 * SportsDigitalWatchFace singleton. Slots 0 and 1 open FSItemPickerActivity with the matching
 * colour options from ColorConfig. Slot 3 packs the saved settings and a circular screenshot into
 * a Face and opens FsCategoryActivity, and slot 2 has no label, icon or action. A change of
 * provider info resets the dial to an opaque black background style and saves the settings.
 */
package com.solrerio.wearables.fs;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationProviderInfo;

import app.watchface.util.Strings;
import app.watchface.BitmapUtils;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.watchface.fs.ColorConfig;
import app.watchface.fs.SportsDigitalWatchFace;
import app.wear.config.ConfigSettingsActivity;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;
import com.solrerio.wearables.fenbetec.fs.FSSportsDigitalConfigSettings;

public class FSSportsDigitalWearableConfigActivity extends ConfigSettingsActivity {
    @Override
    public void onProviderInfoChanged(ComplicationProviderInfo info) {
        if (info != null) {
            Strings.newStringBuilder("info: ").append(info.toString()).toString();
            StyleElement background = new StyleElement("background_image");
            // Index 0 gets RGBA 0, 0, 0, 1, an opaque black.
            background.setColorRgba(0, new float[]{0, 0, 0, 1});
            SportsDigitalWatchFace.getInstance().setDialColor(background);
            // Saving right after setDialColor persists the new dial style.
            FSSportsDigitalConfigSettings.getInstance(this).save();
        }
    }

    @Override
    public int getSettingsCount() {
        return 2;
    }

    @Override
    public int getComplicationCount() {
        return 4;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return SportsDigitalWatchFace.getInstance();
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSSportsDigitalWatchFaceService.class;
    }

    public String getWatchFaceId() {
        // The same id is the key passed to the picker and to getConfigSettings below.
        return "FS_SDigital";
    }

    @Override
    public String getComplicationLabel(int i) {
        // Labels are chosen by complication id, not by list position i; id 2 and any unknown id
        // return null.
        int id = toComplicationId(i);
        switch (id) {
            case 0:
                return getString(R.string.dial_color);
            case 1:
                return getString(R.string.info_color);
            case 2:
                return null;
            case 3:
                return getString(R.string.save_face);
            default:
                return null;
        }
    }

    @Override
    public Drawable getComplicationDrawable(int i) {
        SportsDigitalWatchFace glRenderer = SportsDigitalWatchFace.getInstance();
        switch (toComplicationId(i)) {
            case 0: {
                // A colorized style is shown as a flat swatch of its primary RGBA; any other style
                // draws its own image.
                if (glRenderer.dialStyle.styleId.equals("colorized")) {
                    return StyleElement.createColorDrawable(this, glRenderer.dialStyle.getPrimaryRgba());
                } else {
                    return glRenderer.dialStyle.createDrawable(this);
                }
            }
            case 1: {
                if (glRenderer.paintStyle.styleId.equals("colorized")) {
                    return StyleElement.createColorDrawable(this, glRenderer.paintStyle.getPrimaryRgba());
                } else {
                    return glRenderer.paintStyle.createDrawable(this);
                }
            }
            case 2: {
                return null;
            }
            case 3: {
                return getDrawable(R.drawable.ic_save_style);
            }
            default:
                return null;
        }
    }

    @Override
    public void onComplicationSelected(int i) {
        // A new ColorConfig is built for each selection but is read only for slots 0 and 1.
        ColorCatalog colorCatalog = new ColorConfig(this);
        int id = toComplicationId(i);
        switch (id) {
            case 0:
            case 1: {
                Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_SDigital");
                // colorType equals id, so the inner switch only picks which colour key to send.
                int colorType = toComplicationId(i);
                switch (colorType) {
                    case 0: {
                        // The key is added when absent so the options lookup below finds an entry.
                        if (!colorCatalog.styleElements.containsKey("dial_colorable")) {
                            Strings.putNewListForKey(colorCatalog.styleElements, "dial_colorable");
                        }
                        intent.putExtra("options", colorCatalog.styleElements.get("dial_colorable"));
                        intent.putExtra("type", "dial_colorable");
                    }
                    break;
                    case 1: {
                        if (!colorCatalog.styleElements.containsKey("info_colorable")) {
                            Strings.putNewListForKey(colorCatalog.styleElements, "info_colorable");
                        }
                        intent.putExtra("options", colorCatalog.styleElements.get("info_colorable"));
                        intent.putExtra("type", "info_colorable");
                    }
                    break;
                }
                startActivity(intent);
                break;
            }
            case 3: {
                // The Face bundles the face id, the JSON of the saved settings, this package, the
                // service class name and PNG bytes of a circular screenshot.
                Face fsFace = new Face("FS_SDigital",
                        WatchFaceUtils.getConfigSettings(this, "FS_SDigital").getJson(),
                        this.getPackageName(),
                        FSSportsDigitalWatchFaceService.class.getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(
                                SportsDigitalWatchFace.getInstance().captureScreenshot(false)
                        ))
                );
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", fsFace);
            }
            break;
        }
    }
}
