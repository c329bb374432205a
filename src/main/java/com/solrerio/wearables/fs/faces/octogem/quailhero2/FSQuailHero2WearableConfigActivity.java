/*
 * Provides the settings screen for the second Quail Hero face, using toComplicationId from
 * ConfigSettingsActivity to turn list positions into ids. Id 0 labels a dial-colour entry, shows a
 * swatch from the renderer's current colour, and opens the item picker with "dial_colorable". Id 2
 * saves the face: it takes the stored settings JSON, adds a circular PNG screenshot, and opens
 * FsCategoryActivity with the resulting Face. Ids other than 0 and 2 get a null label and
 * drawable, and selecting them does nothing.
 */
package com.solrerio.wearables.fs.faces.octogem.quailhero2;

import app.watchface.util.Strings;
import app.watchface.BitmapUtils;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

import app.watchface.quailhero2.QuailHero2Renderer;
import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSQuailHero2WearableConfigActivity extends ConfigSettingsActivity {
    @Override
    public int getSettingsCount() {
        return 1;
    }

    @Override
    public int getComplicationCount() {
        return 3;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return QuailHero2Renderer.getInstance();
    }

    @Override
    public String getComplicationLabel(int position) {
        switch (toComplicationId(position)) {
            case 0:
                return getString(R.string.dial_color);
            case 2:
                return getString(R.string.save_face);
        }

        return null;
    }

    @Override
    public Drawable getComplicationDrawable(int position) {
        String message = "Bind Icon: " + position;

        app.watchface.octogem.heartrate.WatchFaceRenderer renderer = QuailHero2Renderer.getInstance();

        switch (toComplicationId(position)) {
            case 0:
                // The swatch reflects the colour held by the shared renderer at the time of the
                // call.
                return renderer.currentColor.createDrawable(this);
            case 2:
                return this.getDrawable(R.drawable.ic_save_style);
        }

        return null;
    }

    @Override
    public String getSubtitle() {
        // This string names the face for the picker, keys the stored settings and names the saved
        // Face. The literals at the save step must match it.
        return "FS_Quail_Hero_2";
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSQuailHero2WatchFaceService.class;
    }

    @Override
    public void onComplicationSelected(int position) {
        Intent intent = new Intent(this, FSItemPickerActivity.class);
        // The picker learns which face it serves from this extra. Id 0 adds a "type" extra to pick
        // the kind of item.
        intent.putExtra("watchface", getSubtitle());

        switch (toComplicationId(position)) {
            case 0: {
                intent.putExtra("type", "dial_colorable");
                this.startActivity(intent);
            }
            break;

            case 2: {
                // The screenshot is taken from the renderer's current state, cropped to a circle
                // and encoded as PNG. It is stored next to the settings JSON, the package name and
                // the service class name.
                Face face = new Face("FS_Quail_Hero_2", WatchFaceUtils.getConfigSettings(this, "FS_Quail_Hero_2").getJson(), getPackageName(),
                        FSQuailHero2WatchFaceService.class.getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(QuailHero2Renderer.getInstance().captureScreenshot(true))));
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
            }
            break;
        }
    }
}
