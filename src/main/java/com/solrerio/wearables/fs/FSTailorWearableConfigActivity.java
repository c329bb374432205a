/*
 * Configuration screen for the Tailor face with three slots resolved by toComplicationId: dial
 * colour, hand colour and save. The colour slots show the current TailorFace colour and open
 * FSItemPickerActivity with options from CompassColorPalette under the face id FS_Tailor. The save
 * slot stores the settings JSON and a circular screenshot in a Face and opens FsCategoryActivity.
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
import app.watchface.fs.CompassColorPalette;
import app.watchface.fs.TailorFace;
import app.wear.config.ConfigSettingsActivity;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSTailorWearableConfigActivity extends ConfigSettingsActivity {

    @Override
    public int getComplicationCount() {
        return 3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return TailorFace.getInstance();
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSTailorWatchFaceService.class;
    }

    @Override
    public String getComplicationLabel(int i) {
        // Labels follow complication id rather than list position; ids beyond 2 get null.
        int id = toComplicationId(i);
        switch (id) {
            case 0:
                return getString(R.string.dial_color);
            case 1:
                return getString(R.string.hand_color);
            case 2:
                return getString(R.string.save_face);
            default:
                return null;
        }
    }

    @Override
    public Drawable getComplicationDrawable(int i) {
        TailorFace glRenderer = TailorFace.getInstance();
        switch (toComplicationId(i)) {
            case 0:
                // Each colour slot's icon is drawn from the renderer's current style, so it shows
                // the last choice.
                return glRenderer.dialColor.createDrawable(this);
            case 1:
                return glRenderer.handColor.createDrawable(this);
            case 2:
                return getDrawable(R.drawable.ic_save_style);
        }
        // Any id outside 0 to 2 has no icon.
        return null;
    }

    @Override
    public void onComplicationSelected(int i) {
        // A fresh palette is built on each selection; only the colour slots read it.
        ColorCatalog colorCatalog = new CompassColorPalette(this);
        int id = toComplicationId(i);
        switch (id) {
            case 0:
            case 1: {
                Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Tailor");
                int colorType = toComplicationId(i);
                switch (colorType) {
                    case 0: {
                        // The type extra names the key whose options are sent, and the key is
                        // added when absent so the options lookup finds an entry.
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
                }
                // Slots 0 and 1 both end by launching the picker with the extras set above.
                startActivity(intent);
            }
            break;
            case 2: {
                // The Face carries the id, the JSON of the FS_Tailor saved settings, this package,
                // the service class name and PNG bytes of a circular screenshot.
                Face fsFace = new Face("FS_Tailor",
                        WatchFaceUtils.getConfigSettings(this, "FS_Tailor").getJson(),
                        this.getPackageName(),
                        FSTailorWatchFaceService.class.getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(
                                TailorFace.getInstance().captureScreenshot(false)
                        ))
                );
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", fsFace);
            }
            break;
        }
    }
}
