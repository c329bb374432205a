/*
 * Configuration screen for the face. It shows an icon and a label for setting types 0 and 2.
 * Selecting type 0 opens the item picker for a dial colour. Selecting type 2 packages the current
 * face, its stored settings JSON and a circular screenshot into a Face record and passes it to the
 * category screen.
 */
package com.solrerio.wearables.fs.faces.octogem.quailhero3;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.watchface.util.Strings;

import fs.quailhero.face.QuailHero3Face;
import app.watchface.BitmapUtils;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSQuailHero3WearableConfigActivity extends ConfigSettingsActivity {

    @Override
    public int getComplicationCount() {
        return 3;
    }

    @Override
    public int getSettingsCount() {
        return 1;
    }

    // Setting type 0 is the dial color, type 2 saves the face.
    @Override
    public Drawable getComplicationDrawable(int id) {
        Drawable drawable = null;

        String message = "Bind Icon: " + id;

        app.watchface.octogem.heartrate.WatchFaceRenderer faceRenderer = QuailHero3Face.getInstance();
        // Types other than 0 and 2 fall through, leaving the drawable null.
        switch (toComplicationId(id)) {
            case 2:
                drawable = getDrawable(R.drawable.ic_save_style);
                break;
            case 0:
                // The icon reflects the colour currently held by the shared face.
                drawable = faceRenderer.currentColor.createDrawable(this);
                break;
        }
        return drawable;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return QuailHero3Face.getInstance();
    }

    @Override
    public String getSubtitle() {
        return "FS_Quail_Hero_3";
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSQuailHero3WatchFaceService.class;
    }

    @Override
    public String getComplicationLabel(int id) {
        String name = null;
        switch (toComplicationId(id)) {

            case 2:
                name = getString(R.string.save_face);
                break;
            case 0:
                name = getString(R.string.dial_color);
                break;
        }
        return name;
    }

    @Override
    public void onComplicationSelected(int complicationId) {
        Intent intent = new Intent(this, FSItemPickerActivity.class);
        // The subtitle names this face to the picker. It must stay equal to the literal used as
        // the settings key and as the Face name below.
        intent.putExtra("watchface", getSubtitle());
        switch (toComplicationId(complicationId)) {
            case 0:
                intent.putExtra("type", "dial_colorable");
                startActivity(intent);
                break;
            case 2:
                // The screenshot comes from the shared face and is made circular before PNG
                // encoding, so the stored preview is circular.
                Face face = new Face(
                        "FS_Quail_Hero_3",
                        WatchFaceUtils.getConfigSettings(this, "FS_Quail_Hero_3").getJson(),
                        getPackageName(),
                        FSQuailHero3WatchFaceService.class.getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(
                                QuailHero3Face.getInstance().captureScreenshot(true)
                        ))
                );
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
                break;
        }
    }
}
