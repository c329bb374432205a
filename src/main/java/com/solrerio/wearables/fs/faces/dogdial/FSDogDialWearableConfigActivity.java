/*
 * Configuration screen for the FS_Dog_Dial face with two mapped entries: a style choice previewed
 * from styleIcons, and saving the current face. isConfigurable reports false, and every callback
 * maps its id through toComplicationId before switching on it.
 */
package com.solrerio.wearables.fs.faces.dogdial;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.watchface.util.Strings;
import app.dial.dog.DogDial;
import app.watchface.BitmapUtils;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSStylePickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSDogDialWearableConfigActivity extends ConfigSettingsActivity {

    /**
     * Indexed directly by DogDial.styleId and passed whole to the style picker, so styleId has to
     * stay 0 or 1, or getComplicationDrawable throws ArrayIndexOutOfBoundsException. A new style
     * needs its icon added here at the matching index.
     */
    public static final int styleIcons[] = new int[]{
            R.drawable.dog_style_0,
            R.drawable.dog_style_1,
    };

    @Override
    public WatchFaceRenderer getRenderer() {
        return DogDial.getInstance();
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSDogDialWatchFaceService.class;
    }

    @Override
    public boolean isConfigurable() {
        return false;
    }

    @Override
    public int getComplicationCount() {
        return 2;
    }

    @Override
    public String getComplicationLabel(int id) {
        switch (this.toComplicationId(id)) {
            case 0:
                return this.getString(R.string.style);
            case 1:
                return this.getString(R.string.save_face);
            default:
                return null;
        }
    }

    @Override
    public Drawable getComplicationDrawable(int id) {
        switch (this.toComplicationId(id)) {
            case 0:
                DogDial face = DogDial.getInstance();
                return this.getDrawable(styleIcons[face.styleId]);
            case 1:
                return this.getDrawable(R.drawable.ic_save_style);
            default:
                return null;
        }
    }

    @Override
    public void onComplicationSelected(int id) {
        switch (this.toComplicationId(id)) {
            case 0:
                // The picker receives the face id FS_Dog_Dial and the full icon array.
                Intent intent = Strings.createIntentWithExtra(this, FSStylePickerActivity.class, "watch_face_id", "FS_Dog_Dial");
                intent.putExtra("icons", styleIcons);
                this.startActivity(intent);
                break;
            case 1:
                // Builds a Face from the saved settings JSON, the package, the service class name
                // and a circular PNG screenshot of the live DogDial, then opens the category
                // screen with it; ids other than 0 and 1 do nothing.
                Face face = new Face("FS_Dog_Dial", WatchFaceUtils.getConfigSettings(this, "FS_Dog_Dial").getJson(),
                        this.getPackageName(), FSDogDialWatchFaceService.class.getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(DogDial.getInstance().captureScreenshot(false))));
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
                break;
        }
    }
}
