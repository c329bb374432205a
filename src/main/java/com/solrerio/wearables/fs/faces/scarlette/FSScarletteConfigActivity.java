/*
 * Configuration screen for the Scarlette face with three entries: two style pickers and a save
 * action. The label, drawable and click methods each switch on toComplicationId, so one index maps
 * to the same entry in all three. Entries 0 and 1 open the item picker with the face key
 * "fs_scarlette" and a "type" extra naming the style list. Entry 2 bundles the saved JSON config,
 * the service class name and a circular PNG screenshot from the renderer singleton into a Face,
 * and hands it to the category screen.
 */
package com.solrerio.wearables.fs.faces.scarlette;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.di.root.WatchFaceUtils;
import app.face.scarlette.render.ScarletteWatchFace;
import app.watchface.BitmapUtils;
import app.watchface.JsonConfig;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

import app.watchface.util.Strings;

public final class FSScarletteConfigActivity extends ConfigSettingsActivity {

    @Override
    public WatchFaceRenderer getRenderer() {
        return ScarletteWatchFace.getInstance();
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSScarletteWatchFaceService.class;
    }

    @Override
    public int getComplicationCount() {
        // The count of 3 matches ids 0 to 2, which every switch below handles.
        return 3;
    }

    @Override
    public String getComplicationLabel(int complication) {
        switch (toComplicationId(complication)) {
            case 0:
                return getString(R.string.glitz_color);
            case 1:
                return getString(R.string.metal_color);
            case 2:
                return getString(R.string.save_face);
        }
        // Any id outside 0 to 2 gets no label.
        return null;
    }

    @Override
    public String getSubtitle() {
        // Same key used for the picker extras and for the config lookup in the save entry.
        return "fs_scarlette";
    }

    @Override
    public Drawable getComplicationDrawable(int complication) {
        switch (toComplicationId(complication)) {
            case 0:
                return ScarletteWatchFace.getInstance().glitzStyle.createDrawable(this);
            case 1:
                return ScarletteWatchFace.getInstance().metalColor.createDrawable(this);
            case 2:
                return getDrawable(R.drawable.ic_save_style);
        }
        return null;
    }

    @Override
    public void onComplicationSelected(int complication) {
        Intent intent;
        switch (toComplicationId(complication)) {
            case 0:
                // The "watchface" extra picks the face and the "type" extra below picks which
                // style list the picker shows.
                intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "fs_scarlette");
                intent.putExtra("type", "glitz_styleable");
                startActivity(intent);
                break;

            case 1:
                intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "fs_scarlette");
                intent.putExtra("type", "metal_colorable");
                startActivity(intent);
                break;

            case 2:
                // The JSON is read back under the face key, so the saved Face carries the
                // persisted settings together with the service class that displays them.
                JsonConfig config = WatchFaceUtils.getConfigSettings(
                        this, "fs_scarlette");
                String json = config.getJson();
                String packageName = this.getPackageName();
                String className = getConfigClass().getName();
                ScarletteWatchFace face = ScarletteWatchFace.getInstance();
                // The renderer's current frame is cropped to a circle and PNG-encoded into the
                // byte array stored on the Face.
                byte[] bitmap = BitmapUtils.toPngBytes(BitmapUtils.makeCircular(face.captureScreenshot(false)));
                Face wearFace = new Face("fs_scarlette", json, packageName, className, bitmap);
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", wearFace);
                break;
        }
    }

    @Override
    public boolean supportsComplicationPicker() {
        return true;
    }

}
