/*
 * Settings screen for the HourDialRenderer face, with two entries: entry 0 toggles the logo and
 * entry 1 saves the face. The toggle flips the renderer's logoOn flag, persists it through
 * HourDialConfig and refreshes the list so the on/off icon and toggle reflect the new value.
 * Saving packs the stored settings, a circular screenshot and this face's service class into a
 * Face and passes it to FsCategoryActivity.
 */
package com.solrerio.wearables.fs.faces.darrylwestly;

import app.di.root.WatchFaceUtils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.watchface.BitmapUtils;
import app.watchface.WatchFaceRenderer;
import app.wear.config.ConfigSettingsActivity;
import app.watchface.WatchFaceService2;
import app.wear.faces.watchface.fs.hourdial.HourDialConfig;
import app.wear.faces.watchface.fs.hourdial.HourDialRenderer;

import app.watchface.util.Strings;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSDarrylWestlyWearableConfigActivity extends ConfigSettingsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSDarrylWestlyWatchFaceService.class;
    }

    @Override
    public int getComplicationCount() {
        return 2;
    }

    @Override
    public String getComplicationLabel(int complicationId) {
        String label = null;
        switch (toComplicationId(complicationId)) {
            case 0:
                label = getString(R.string.logo);
                break;
            case 1:
                label = getString(R.string.save_face);
                break;
        }
        return label;
    }

    @Override
    public Drawable getComplicationDrawable(int complicationId) {
        Drawable drawable = null;
        switch (toComplicationId(complicationId)) {
            case 0:
                // The icon follows the live logoOn flag, so it changes after a toggle once the
                // list is refreshed.
                drawable = getDrawable(HourDialRenderer.getInstance().logoOn ? R.drawable.wear_on : R.drawable.wear_off);
                break;
            case 1:
                drawable = getDrawable(R.drawable.ic_save_style);
                break;
        }
        return drawable;
    }

    @Override
    public Boolean getComplicationToggle(int complicationId) {
        // Only entry 0 has a toggle state; every other id returns null.
        switch (toComplicationId(complicationId)) {
            case 0:
                return HourDialRenderer.getInstance().logoOn;
        }
        return null;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return HourDialRenderer.getInstance();
    }

    @Override
    public void onComplicationSelected(int complicationId) {
        switch (toComplicationId(complicationId)) {
            case 0:
                HourDialRenderer instance = HourDialRenderer.getInstance();
                // The flag is flipped before save so the stored config holds the new value.
                // refreshList comes last so the list is rebuilt from that state.
                instance.logoOn = !instance.logoOn;
                HourDialConfig.getInstance(instance.contextRef.get()).save();
                refreshList();
                break;

            case 1:
                String json = WatchFaceUtils.getConfigSettings(this, "FS_Darryl_Westly").getJson();
                // The preview is captured with captureScreenshot(false), then made circular and
                // PNG-encoded. FS_Darryl_Westly is also the key getSubtitle returns.
                byte[] preview = BitmapUtils.toPngBytes(BitmapUtils.makeCircular(HourDialRenderer.getInstance().captureScreenshot(false)));
                Face mFace = new Face("FS_Darryl_Westly", json, getPackageName(), FSDarrylWestlyWatchFaceService.class.getName(), preview);
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", mFace);
                break;
        }
    }

    @Override
    public String getSubtitle() {
        return "FS_Darryl_Westly";
    }
}
