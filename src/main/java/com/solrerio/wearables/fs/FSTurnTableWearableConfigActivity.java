/*
 * Configuration screen for the TurnTable face with four slots resolved by toComplicationId: dial,
 * hand and accent colours, and save. The colour slots show the current TurnTableRenderer colour
 * and open FSItemPickerActivity with ContestColorPalette options under the face id FS_TURNTABLE.
 * The save slot stores the settings JSON and a circular screenshot in a Face and opens
 * FsCategoryActivity.
 */
package com.solrerio.wearables.fs;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.watchface.util.Strings;
import app.watchface.BitmapUtils;
import app.watchface.ColorCatalog;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.watchface.fs.ContestColorPalette;
import app.watchface.fs.TurnTableRenderer;
import app.wear.config.ConfigSettingsActivity;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSTurnTableWearableConfigActivity extends ConfigSettingsActivity {

    @Override
    public int getComplicationCount() {
        // Ids 0 to 2 are colour slots and id 3 saves the face.
        return 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return TurnTableRenderer.instance();
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSTurnTableWatchFaceService.class;
    }

    @Override
    public String getComplicationLabel(int i) {
        // Labels follow complication id; any id past 3 gets null.
        int id = toComplicationId(i);
        switch (id) {
            case 0:
                return getString(R.string.dial_color);
            case 1:
                return getString(R.string.hand_color);
            case 2:
                return getString(R.string.accent_color);
            case 3:
                return getString(R.string.save_face);
            default:
                return null;
        }
    }

    @Override
    public Drawable getComplicationDrawable(int i) {
        TurnTableRenderer glRenderer = TurnTableRenderer.instance();
        switch (toComplicationId(i)) {
            case 0:
                return glRenderer.dialColor.createDrawable(this);
            case 1:
                // The hand slot shows digitsColor, while its picker key is hand_colorable.
                return glRenderer.digitsColor.createDrawable(this);
            case 2:
                return glRenderer.accentColor.createDrawable(this);
            case 3:
                return getDrawable(R.drawable.ic_save_style);
        }
        // Ids outside 0 to 3 have no icon.
        return null;
    }

    @Override
    public void onComplicationSelected(int i) {
        // A new palette is built per selection; only the three colour slots read it.
        ColorCatalog colorCatalog = new ContestColorPalette(this);
        int id = toComplicationId(i);
        switch (id) {
            case 0:
            case 1:
            case 2: {
                Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_TURNTABLE");
                // colorType equals id, so the inner switch only chooses the key among dial, hand
                // and accent.
                int colorType = toComplicationId(i);
                switch (colorType) {
                    case 0: {
                        // Each case sets the type extra, adds the key to styleElements when
                        // absent, then sends that key's list as the options extra.
                        intent.putExtra("type", "dial_colorable");
                        if (!colorCatalog.styleElements.containsKey("dial_colorable")) {
                            Strings.putNewListForKey(colorCatalog.styleElements, "dial_colorable");
                        }
                        intent.putExtra("options", colorCatalog.styleElements.get("dial_colorable"));
                    }
                    break;
                    case 1: {
                        intent.putExtra("type", "hand_colorable");
                        if (!colorCatalog.styleElements.containsKey("hand_colorable")) {
                            Strings.putNewListForKey(colorCatalog.styleElements, "hand_colorable");
                        }
                        intent.putExtra("options", colorCatalog.styleElements.get("hand_colorable"));
                    }
                    break;
                    case 2: {
                        intent.putExtra("type", "accent_colorable");
                        if (!colorCatalog.styleElements.containsKey("accent_colorable")) {
                            Strings.putNewListForKey(colorCatalog.styleElements, "accent_colorable");
                        }
                        intent.putExtra("options", colorCatalog.styleElements.get("accent_colorable"));
                    }
                    break;
                }
                // All three colour slots end by launching the same picker.
                startActivity(intent);
            }
            break;
            case 3: {
                // The Face bundles the id, the JSON of the FS_TURNTABLE saved settings, this
                // package, the service class name and PNG bytes of a circular screenshot.
                Face fsFace = new Face("FS_TURNTABLE",
                        WatchFaceUtils.getConfigSettings(this, "FS_TURNTABLE").getJson(),
                        this.getPackageName(),
                        FSTurnTableWatchFaceService.class.getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(
                                TurnTableRenderer.instance().captureScreenshot(false)
                        ))
                );
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", fsFace);
            }
            break;
        }
    }
}
