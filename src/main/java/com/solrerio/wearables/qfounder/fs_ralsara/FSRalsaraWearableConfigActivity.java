/*
 * Two-entry config screen for FS_Ralsara. Entry 0 shows the icon for the dial's current style and
 * opens FSStylePickerActivity with the full icon set. Entry 1 bundles the config JSON and a
 * circular screenshot into a Face for FsCategoryActivity. Destroying the screen sets the dial's
 * introPending flag.
 */
package com.solrerio.wearables.qfounder.fs_ralsara;

import app.di.root.WatchFaceUtils;
import app.ralsara.RalsaraDial;
import app.watchface.BitmapUtils;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSStylePickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

import app.watchface.util.Strings;

/**
 * Config screen for FS_Ralsara: one style picker and a save entry.
 */
public class FSRalsaraWearableConfigActivity extends ConfigSettingsActivity {

    /**
     * Indexed by RalsaraDial.dialColor, so that value must be 0, 1 or 2; for example, dialColor 1
     * shows ralsara_style_1.
     */
    public static final int[] styleIcons = { R.drawable.ralsara_style_0, R.drawable.ralsara_style_1, R.drawable.ralsara_style_2};

    @Override
    public int getComplicationCount() {
        // Covers ids 0 (style) and 1 (save); any other id returns null or does nothing.
        return 2;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return RalsaraDial.getInstance();
    }

    @Override
    public String getComplicationLabel(int idx) {
        switch (toComplicationId(idx)) {
            case 0: // style
                return getString(R.string.style);
            case 1: // save
                return getString(R.string.save_face);
            default:
                return null;
        }
    }

    @Override
    public Drawable getComplicationDrawable(int idx) {
        switch (toComplicationId(idx)) {
            case 0:
                return getDrawable(styleIcons[RalsaraDial.getInstance().dialColor]);
            case 1:
                return getDrawable(R.drawable.ic_save_style);
            default:
                return null;
        }
    }

    @Override
    public void onComplicationSelected(int idx) {
        switch (toComplicationId(idx)) {
            case 0:
                // The picker receives the face id "FS_Ralsara" and all three icon ids, one per
                // style index.
                Intent intent = Strings.createIntentWithExtra(this, FSStylePickerActivity.class, "watch_face_id", "FS_Ralsara");
                intent.putExtra("icons", styleIcons);

                startActivity(intent);
                break;

            case 1:
                // The JSON comes from the config registered under "FS_Ralsara"; the screenshot is
                // cropped to a circle and encoded as PNG.
                Face face = new Face("FS_Ralsara", WatchFaceUtils.getConfigSettings(this, "FS_Ralsara").getJson(), getPackageName(), FSRalsaraWatchFaceService.class.getName(), BitmapUtils.toPngBytes(
                        BitmapUtils.makeCircular(RalsaraDial.getInstance().captureScreenshot(false))));

                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
                break;
        }
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSRalsaraWatchFaceService.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Sets the same flag the service sets when leaving ambient mode, here once this screen is
        // destroyed.
        RalsaraDial.getInstance().introPending = true;
    }
}
