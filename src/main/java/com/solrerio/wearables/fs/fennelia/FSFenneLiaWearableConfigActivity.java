/*
 * Builds the settings screen for this face, stored under the name FS_Big_Tic. It has three
 * entries, of which only 0 (dial colour) and 2 (save face) have labels, drawables and actions.
 * Entry 0 opens FSItemPickerActivity with the dial options from an ExtendedColorPalette. Entry 2
 * saves a Face record with the config JSON and a circular screenshot. Any provider change resets
 * the dial to a white background_image style and saves. The preview drawable depends on that same
 * style.
 */
package com.solrerio.wearables.fs.fennelia;

import app.di.root.WatchFaceUtils;
import app.watchface.BitmapUtils;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;
import app.text.render.Colors;
import app.fennelia.render.FenneLiaRenderer;
import app.fennelia.render.ExtendedColorPalette;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationProviderInfo;

import app.watchface.util.Strings;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;
import com.solrerio.wearables.fenbetec.fs.fennelia.FSFenneLiaConfigSettings;

import java.util.ArrayList;

public class FSFenneLiaWearableConfigActivity extends ConfigSettingsActivity {

    @Override
    public int getSettingsCount() {
        return 1;
    }

    @Override
    public int getComplicationCount() {
        // Three entries, but only ids 0 and 2 are handled below; entry 1 gets a null label and
        // drawable and does nothing when selected.
        return 3;
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSFenneLiaWatchFaceService.class;
    }

    @Override
    public String getSubtitle() {
        // The same name is used as the config-settings key, the picker's watchface extra and the
        // saved Face's name.
        return "FS_Big_Tic";
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return FenneLiaRenderer.getInstance();
    }

    @Override
    public String getComplicationLabel(int id) {
        switch (toComplicationId(id)) {
            case 0:
                return getString(R.string.dial_color);
            case 2:
                return getString(R.string.save_face);
        }
        return null;
    }

    @Override
    public Drawable getComplicationDrawable(int id) {
        switch (toComplicationId(id)) {
            case 0:
                // Built from the renderer's current dial, so it reflects the style that is in use.
                return FenneLiaRenderer.getInstance().currentDial.createDrawable(this);
            case 2:
                return getDrawable(R.drawable.ic_save_style);
        }
        return null;
    }

    @Override
    public void onProviderInfoChanged(ComplicationProviderInfo info) {
        // Ignores info. On any provider change it sets the dial to a background_image element
        // whose colour at index 0 is white, then saves the settings. hasPreviewDrawable checks for
        // the same style name.
        FenneLiaRenderer renderer = FenneLiaRenderer.getInstance();
        StyleElement e = new StyleElement("background_image");
        e.setColorRgba(0, Colors.WHITE);
        renderer.setDialColor(e);
        FSFenneLiaConfigSettings.getInstance(FSFenneLiaWearableConfigActivity.this).save();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onComplicationSelected(int complicationId) {
        // A new palette is built on every selection, and its dial_colorable entry is read into the
        // options extra.
        ColorCatalog businessCatalog = new ExtendedColorPalette(this);
        Intent intent;
        switch (toComplicationId(complicationId)) {
            case 0:
                intent = Strings.createIntentWithExtra(FSFenneLiaWearableConfigActivity.this, FSItemPickerActivity.class ,  "watchface", "FS_Big_Tic");
                intent.putExtra("type", "dial_colorable");
                // When the catalog has no dial_colorable entry, Strings.putNewListForKey is called
                // for that key before the entry is read.
                if (!businessCatalog.styleElements.containsKey("dial_colorable")) {
                    Strings.putNewListForKey(businessCatalog.styleElements, "dial_colorable");
                }
                intent.putExtra("options", businessCatalog.styleElements.get("dial_colorable"));
                startActivity(intent);
                break;

            case 2:
                // Same save flow as the bold face, with name FS_Big_Tic and this service's class
                // name. Here captureScreenshot is passed true.
                FenneLiaRenderer renderer = FenneLiaRenderer.getInstance();
                Face face = new Face(
                        "FS_Big_Tic",
                        WatchFaceUtils.getConfigSettings(FSFenneLiaWearableConfigActivity.this, "FS_Big_Tic").getJson(),
                        getPackageName(),
                        FSFenneLiaWatchFaceService.class.getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(renderer.captureScreenshot(true))));
                Strings.startActivityWithParcelable(FSFenneLiaWearableConfigActivity.this, FsCategoryActivity.class, "face", face);
                break;

            // Entry 1 and any other id do nothing.
            default:
        }
    }

    /**
     * equals is called on styleId, so currentDial and its styleId must be non-null once
     * backgroundPreview is set.
     */
    @Override
    public boolean hasPreviewDrawable() {
        // False until the adapter holds a background preview. After that, true only while the dial uses
        // the background_image style.
        return adapter.backgroundPreview != null &&
                FenneLiaRenderer.getInstance().currentDial.styleId.equals("background_image");
    }
}
