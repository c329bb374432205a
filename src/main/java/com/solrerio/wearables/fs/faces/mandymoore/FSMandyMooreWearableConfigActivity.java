/*
 * Configuration screen for this face with two entries, dial color and save style. Each callback
 * converts the edit index with toComplicationId and switches on the result, so icon, label and
 * action stay aligned; any other id yields null or no action. All reads and writes go to
 * MandyMooreRenderer.getInstance(), which the face's service also installs as its renderer.
 */
package com.solrerio.wearables.fs.faces.mandymoore;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationProviderInfo;

import app.watchface.util.Strings;
import faces.mandymoore.MandyMooreConfig;
import faces.mandymoore.MandyMooreDialColors;
import faces.mandymoore.MandyMooreRenderer;
import app.watchface.BitmapUtils;
import app.watchface.ColorCatalog;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;
import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSMandyMooreWearableConfigActivity extends ConfigSettingsActivity {

    /**
     * Colour catalog created in onCreate; its styleElements supply the dial color picker's
     * options.
     */
    public MandyMooreDialColors dialColors;

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSMandyMooreWatchFaceService.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialColors = new MandyMooreDialColors();
    }

    @Override
    public String getSubtitle() {
        // Acts as the face's key: sent as the picker's watchface extra and used to look up config
        // settings when saving a face.
        return "FS_Mandy_Moore";
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return MandyMooreRenderer.getInstance();
    }

    @Override
    public int getComplicationCount() {
        // Must match the ids handled by the switches below, 0 and 1.
        return 2;
    }

    @Override
    public Drawable getComplicationDrawable(int bindIndex) {
        // raw edit index isn't consistent with the complication id, so convert it
        int complicationId = toComplicationId(bindIndex);

        switch (complicationId) {
            case 0: // dial color
                // The icon is drawn from the dial style currently applied, so it shows the present
                // choice.
                return MandyMooreRenderer.getInstance().dialStyle.createDrawable(this);
            case 1: // save style
                return getDrawable(R.drawable.ic_save_style);
        }
        return null;
    }

    @Override
    public String getComplicationLabel(int bindIndex) {
        // raw edit index isn't consistent with the complication id, so convert it
        int complicationId = toComplicationId(bindIndex);

        switch (complicationId) {
            case 0: // dial color
                return getString(R.string.dial_color);
            case 1: // save style
                return getString(R.string.save_face);
        }
        return null;
    }

    @Override
    public void onProviderInfoChanged(ComplicationProviderInfo info) {
        // info is never read, so any provider change, even with null info, resets the dial to the
        // default, raises stylePending and saves the config.
        MandyMooreRenderer.getInstance().dialStyle = MandyMooreDialColors.defaultDial;
        MandyMooreRenderer.getInstance().stylePending.set(true);
        MandyMooreConfig.getInstance(this).save();
    }

    @Override
    public void onComplicationSelected(int bindIndex) {
        // raw edit index isn't consistent with the complication id, so convert it
        int complicationId = toComplicationId(bindIndex);

        switch (complicationId) {
            case 0: // dial color
                Intent launchIntent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "type", "dial_colorable");
                launchIntent.putExtra("watchface", getSubtitle());

                ColorCatalog catalog = dialColors;
                // putNewListForKey runs only when the type has no entry, so an existing option
                // list is kept and the get below always finds the key.
                if (!catalog.styleElements.containsKey("dial_colorable")) {
                    Strings.putNewListForKey(catalog.styleElements, "dial_colorable");
                }
                launchIntent.putParcelableArrayListExtra("options", catalog.styleElements.get("dial_colorable"));
                startActivity(launchIntent);
                break;
            case 1: // save style
                // Bundles the subtitle, this face's config JSON, the package and the service class
                // name with a circular PNG screenshot from the renderer, then passes it to
                // FsCategoryActivity.
                Face face = new Face(getSubtitle(),
                        WatchFaceUtils.getConfigSettings(this, getSubtitle()).getJson(),
                        getPackageName(),
                        getConfigClass().getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(MandyMooreRenderer.getInstance().captureScreenshot(false)))
                );
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
                break;
        }
    }

}
