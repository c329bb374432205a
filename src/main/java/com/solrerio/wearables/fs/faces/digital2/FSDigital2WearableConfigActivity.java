/*
 * Configuration screen for the FS_Digital2 face that binds the shared DigitalFaceRenderer and the
 * service class. It exposes entries for a pop colour, a text colour and saving the face. Each
 * callback first maps the incoming id through toComplicationId and then switches on the result, so
 * labels, drawables and click actions all line up on mapped ids 0, 1 and 3.
 */
package com.solrerio.wearables.fs.faces.digital2;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.watchface.util.Strings;
import faces.digital.config.DigitalFaceRenderer;
import app.watchface.BitmapUtils;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSDigital2WearableConfigActivity extends ConfigSettingsActivity {

    @Override
    public WatchFaceRenderer getRenderer() {
        return DigitalFaceRenderer.getInstance();
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSDigital2WatchFaceService.class;
    }

    @Override
    public String getSubtitle() {
        return "FS_Digital2";
    }

    @Override
    public int getComplicationCount() {
        // Four entries are reported, but the label, drawable and selection switches handle only
        // mapped ids 0, 1 and 3; any other id yields null or no action.
        return 4;
    }

    @Override
    public int getSettingsCount() {
        return 2;
    }

    @Override
    public String getComplicationLabel(int id) {
        switch (toComplicationId(id)) {
            case 0:
                return this.getString(R.string.pop_color);
            case 1:
                return this.getString(R.string.text_color);
            case 3:
                return this.getString(R.string.save_face);
            default:
                return null;
        }
    }

    @Override
    public Drawable getComplicationDrawable(int id) {
        DigitalFaceRenderer faceRenderer = DigitalFaceRenderer.getInstance();
        switch (toComplicationId(id)) {
            case 0:
                // A "colorized" style is shown as a flat swatch built from the stored RGBA value,
                // and any other style id supplies its own drawable.
                switch (faceRenderer.popStyle.styleId) {
                    default:
                        return faceRenderer.popStyle.createDrawable(this);
                    case "colorized":
                        return StyleElement.createColorDrawable(this, faceRenderer.popColorizedRgba);
                }
            case 1:
                switch (faceRenderer.textStyle.styleId) {
                    default:
                        return faceRenderer.textStyle.createDrawable(this);
                    case "colorized":
                        return StyleElement.createColorDrawable(this, faceRenderer.textColorizedRgba);
                }
            case 3:
                return this.getDrawable(R.drawable.ic_save_style);
            default:
                return null;
        }
    }

    @Override
    public void onComplicationSelected(int id) {
        Intent intent;
        String type;

        switch (toComplicationId(id)) {
            case 0:
                // Both colour entries open the same picker for FS_Digital2 and differ only in the
                // type extra added after the switch.
                intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Digital2");
                type = "pop_colorable";
                break;
            case 1:
                intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Digital2");
                type = "text_colorable";
                break;
            case 3: {
                // Saving packs the face name, its current settings JSON, this package, the service
                // class name and a circular PNG of a new renderer screenshot into a Face, then
                // opens the category screen with it. The return skips the type extra, which only
                // the picker intents use.
                Face face = new Face("FS_Digital2", WatchFaceUtils.getConfigSettings(this, "FS_Digital2").getJson(),
                        this.getPackageName(), FSDigital2WatchFaceService.class.getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(DigitalFaceRenderer.getInstance().captureScreenshot(false))));
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
            }
            return;
            default:
                return;
        }

        // Reached only from cases 0 and 1, so intent and type are always assigned here.
        intent.putExtra("type", type);
        this.startActivity(intent);
    }
}
