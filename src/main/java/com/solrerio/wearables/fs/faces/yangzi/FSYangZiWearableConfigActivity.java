/*
 * Configuration screen for the YangZi face with two entries, a style picker and a save action.
 * Labels, icons and taps each switch on toComplicationId(id): slot 0 is style and slot 1 is
 * saving, while any other id gets null or is ignored. The shared YangZiWatchFace singleton
 * supplies the preview renderer, the current dial index and the screenshot stored with a saved
 * face.
 */
package com.solrerio.wearables.fs.faces.yangzi;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.watchface.util.Strings;
import app.watchface.yangzi.YangZiWatchFace;
import app.watchface.BitmapUtils;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSStylePickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSYangZiWearableConfigActivity extends ConfigSettingsActivity {

    /**
     * Indexed by the renderer's dialImageId, so the order must match the dial indices; the same
     * array is also sent to the style picker as its icons.
     */
    public static final int[] iconResIds = new int[]{
        R.drawable.yang_zi_image_0,
        R.drawable.yang_zi_image_1
    };

    @Override
    public int getComplicationCount() {
        // Must agree with the two cases handled in the switches below.
        return 2;
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSYangZiWatchFaceService.class;
    }

    @Override
    public String getSubtitle() {
        return "FS_YangZi";
    }

    @Override
    public String getComplicationLabel(int id) {
        switch (toComplicationId(id)) {
            case 0:
                return getString(R.string.style);
            case 1:
                return getString(R.string.save_face);
        }
        return null;
    }

    @Override
    public Drawable getComplicationDrawable(int id) {
        switch (toComplicationId(id)) {
            case 0:
                // The style icon mirrors the current dial: dialImageId 1 shows yang_zi_image_1,
                // and an index outside the array throws.
                return getDrawable(iconResIds[YangZiWatchFace.getInstance().dialImageId]);
            case 1:
                return getDrawable(R.drawable.ic_save_style);
        }
        return null;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return YangZiWatchFace.getInstance();
    }

    @Override
    public void onComplicationSelected(int id) {
        switch (toComplicationId(id)) {
            case 0:
                Intent intent = Strings.createIntentWithExtra(
                        this,
                        FSStylePickerActivity.class,
                        "watch_face_id", "FS_YangZi");
                intent.putExtra("icons", iconResIds);
                startActivity(intent);
                break;
            case 1:
                // Bundles the current "FS_YangZi" config JSON, this package and service class, and
                // a circular PNG of a renderer screenshot into a Face, then hands it to the
                // category screen.
                final Face face = new Face(
                        "FS_YangZi",
                        WatchFaceUtils.getConfigSettings(this, "FS_YangZi").getJson(),
                        getPackageName(),
                        FSYangZiWatchFaceService.class.getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(YangZiWatchFace.getInstance().captureScreenshot(false))));
                Strings.startActivityWithParcelable(
                        this,
                        FsCategoryActivity.class,
                        "face", face);
                break;
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
