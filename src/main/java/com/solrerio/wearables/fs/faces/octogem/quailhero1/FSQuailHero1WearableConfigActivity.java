/*
 * Provides the settings screen for the first Quail Hero face on top of ConfigSettingsActivity,
 * which maps list positions to ids through toComplicationId. Id 0 shows the renderer's current
 * colour and opens the item picker for dial colours. Id 2 saves the face by packing the stored
 * settings JSON and a circular PNG screenshot into a Face, which it hands to FsCategoryActivity.
 * Any other id gets a null label, a null drawable and no action.
 */
package com.solrerio.wearables.fs.faces.octogem.quailhero1;

import app.watchface.util.Strings;
import app.watchface.BitmapUtils;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

import app.watchface.quailhero1.QuailHero1Renderer;
import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSQuailHero1WearableConfigActivity extends ConfigSettingsActivity {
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
        return QuailHero1Renderer.getInstance();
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

        app.watchface.octogem.heartrate.WatchFaceRenderer renderer = QuailHero1Renderer.getInstance();

        switch (toComplicationId(position)) {
            case 0:
                // The swatch is drawn from the colour the shared renderer holds right now.
                return renderer.currentColor.createDrawable(this);
            case 2:
                return this.getDrawable(R.drawable.ic_save_style);
        }

        return null;
    }

    @Override
    public String getSubtitle() {
        // This name is also the key for the stored settings and the name of the saved Face. The
        // two literals at the save step must stay equal to it.
        return "FS_Quail_Hero_1";
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSQuailHero1WatchFaceService.class;
    }

    @Override
    public void onComplicationSelected(int position) {

        Intent intent = new Intent(this, FSItemPickerActivity.class);
        // The picker learns which face it serves from this extra, and the "type" extra added for
        // id 0 tells it which kind of item to list.
        intent.putExtra("watchface", getSubtitle());

        switch (toComplicationId(position)) {
            case 0: {
                intent.putExtra("type", "dial_colorable");
                this.startActivity(intent);
            }
            break;

            case 2: {
                // The screenshot comes from the renderer's current state, is cropped to a circle
                // and is encoded as PNG bytes. It is stored next to the settings JSON, the package
                // name and the service class name.
                Face face = new Face("FS_Quail_Hero_1", WatchFaceUtils.getConfigSettings(this, "FS_Quail_Hero_1").getJson(), getPackageName(),
                        FSQuailHero1WatchFaceService.class.getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(QuailHero1Renderer.getInstance().captureScreenshot(true))));
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
            }
            break;
        }
    }
}
