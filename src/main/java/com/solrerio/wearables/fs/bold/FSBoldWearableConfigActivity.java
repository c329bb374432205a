/*
 * Builds the settings screen for the FS_Bold face from four entries. Labels, drawables and actions
 * all switch on toComplicationId, so one entry keeps the same meaning across them. Entries 0 to 2
 * open FSColorizePickerActivity for one of the three colours held on DialRenderer. Entry 3 saves
 * the face as a Face record and opens FsCategoryActivity with it.
 */
package com.solrerio.wearables.fs.bold;

import app.di.root.WatchFaceUtils;
import app.watchface.BitmapUtils;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;
import app.watchface.bold.DialRenderer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.watchface.util.Strings;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSColorizePickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSBoldWearableConfigActivity extends ConfigSettingsActivity {

    @Override
    public int getComplicationCount() {
        // Four entries, matching cases 0 to 3 in the switches below.
        return 4;
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSBoldWatchFaceService.class;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return DialRenderer.getInstance();
    }

    @Override
    public String getComplicationLabel(int id) {
        // Any id that maps outside 0 to 3 gets a null label, and a null drawable below.
        switch (toComplicationId(id)) {
            case 0:
                return getString(R.string.dial_color);
            case 1:
                return getString(R.string.info_color);
            case 2:
                return getString(R.string.accent_color);
            case 3:
                return getString(R.string.save_face);
        }
        return null;
    }

    @Override
    public Drawable getComplicationDrawable(int id) {
        switch (toComplicationId(id)) {
            case 0:
                // The colour drawables are built from the live DialRenderer singleton, so they
                // show the colours the face currently uses.
                return DialRenderer.getInstance().dialColor.createDrawable(this);
            case 1:
                return DialRenderer.getInstance().infoColor.createDrawable(this);
            case 2:
                return DialRenderer.getInstance().accentColor.createDrawable(this);
            case 3:
                return getDrawable(R.drawable.ic_save_style);
        }
        return null;
    }

    @Override
    public void onComplicationSelected(int complicationId) {
        Intent intent;
        switch (toComplicationId(complicationId)) {
            case 0:
                // Each colour entry sends watchface FS_Bold and a type extra that names which
                // colour the picker edits: dial_colorable, info_colorable or accent_colorable.
                intent = Strings.createIntentWithExtra(FSBoldWearableConfigActivity.this, FSColorizePickerActivity.class ,  "watchface", "FS_Bold");
                intent.putExtra( "type", "dial_colorable" );
                startActivity(intent);
                break;

            case 1:
                intent = Strings.createIntentWithExtra(FSBoldWearableConfigActivity.this, FSColorizePickerActivity.class ,  "watchface", "FS_Bold" );
                intent.putExtra( "type", "info_colorable" );
                startActivity(intent);
                break;

            case 2:
                intent = Strings.createIntentWithExtra(FSBoldWearableConfigActivity.this, FSColorizePickerActivity.class ,  "watchface", "FS_Bold" );
                intent.putExtra( "type", "accent_colorable" );
                startActivity(intent);
                break;

            case 3:
                // The Face holds the name FS_Bold, the current FS_Bold config JSON, the package
                // name, the service class name, and a PNG of the renderer's screenshot made
                // circular. It is passed to FsCategoryActivity as the parcelable extra face.
                DialRenderer renderer = DialRenderer.getInstance();
                Face face = new Face(
                        "FS_Bold",
                        WatchFaceUtils.getConfigSettings(FSBoldWearableConfigActivity.this, "FS_Bold").getJson(),
                        getPackageName(),
                        FSBoldWatchFaceService.class.getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(renderer.captureScreenshot(false))) );
                Strings.startActivityWithParcelable(FSBoldWearableConfigActivity.this, FsCategoryActivity.class, "face", face);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
