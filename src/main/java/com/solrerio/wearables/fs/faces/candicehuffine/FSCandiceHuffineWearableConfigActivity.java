/*
 * Settings screen for the CandiceHuffineWatchFace face, with two entries: entry 0 opens an item
 * picker listing dial styles, and entry 1 saves the current face. Labels, icons and actions all
 * switch on toComplicationId, so any other id yields a null label or drawable and no action. The
 * style icon and the saved preview both come from the CandiceHuffineWatchFace singleton.
 */
package com.solrerio.wearables.fs.faces.candicehuffine;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.watchface.BitmapUtils;
import app.watchface.ColorCatalog;
import app.watchface.WatchFaceRenderer;
import app.wear.config.ConfigSettingsActivity;
import app.watchface.WatchFaceService2;
import app.watchface.dial.CandiceHuffineWatchFace;
import app.watchface.dial.DialStyles;

import app.watchface.util.Strings;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSCandiceHuffineWearableConfigActivity extends ConfigSettingsActivity {

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSCandiceHuffineWatchFaceService.class;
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
                label = getString(R.string.dial_style);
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
                // The icon is drawn by the renderer's current style, so it follows the last picked
                // style.
                drawable = CandiceHuffineWatchFace.getInstance().style.createDrawable(this);
                break;
            case 1:
                drawable = getDrawable(R.drawable.ic_save_style);
        }
        return drawable;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return CandiceHuffineWatchFace.getInstance();
    }

    @Override
    public void onComplicationSelected(int complicationId) {
        switch (toComplicationId(complicationId)) {
            case 0: {
                Intent intent = new Intent(this, FSItemPickerActivity.class);

                ColorCatalog dial_styleType = new DialStyles();
                intent.putExtra("type", "dial_styleable");
                intent.putExtra("watchface", "FS_CandiceHuffine");

                // When styleElements has no dial_styleable key, Strings.putNewListForKey is called
                // for it before the get below reads that entry as the picker's options.
                if (!dial_styleType.styleElements.containsKey("dial_styleable")) {
                    Strings.putNewListForKey(dial_styleType.styleElements, "dial_styleable");
                }
                intent.putParcelableArrayListExtra("options", dial_styleType.styleElements.get("dial_styleable"));
                startActivity(intent);
            }
            break;

            case 1:
                // Saves the face: the stored settings as JSON, a circular PNG screenshot taken
                // with captureScreenshot(true) as the preview, and this face's service class name.
                // These are passed as a Face parcel to FsCategoryActivity under the key face,
                // using the same FS_CandiceHuffine key sent to the picker.
                String json = WatchFaceUtils.getConfigSettings(this, "FS_CandiceHuffine").getJson();
                byte[] preview = BitmapUtils.toPngBytes(BitmapUtils.makeCircular(CandiceHuffineWatchFace.getInstance().captureScreenshot(true)));
                Face mFace = new Face("FS_CandiceHuffine", json, getPackageName(), FSCandiceHuffineWatchFaceService.class.getName(), preview);
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", mFace);
            break;

        }
    }
}
