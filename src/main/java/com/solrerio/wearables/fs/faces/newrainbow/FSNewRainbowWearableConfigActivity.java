/*
 * Backs the settings screen for the new_rainbow face, which has two entries: a style entry and a
 * save entry. Labels, icons and click handling all switch on the id from toComplicationId. Id 0
 * opens FSItemPickerActivity with style options taken from newRainbowStyle. Id 1 packs the current
 * JSON config and a circular PNG screenshot of the shared renderer into a Face and passes it to
 * FsCategoryActivity. newRainbowStyle is created in onCreate, so the style branch relies on
 * onCreate having run.
 */
package com.solrerio.wearables.fs.faces.newrainbow;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Map;

import app.watchface.BitmapUtils;
import app.watchface.JsonConfig;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;
import app.watchface.newrainbow.NewRainbowWatchFace;
import app.watchface.newrainbow.RainbowStyles;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

import app.watchface.util.Strings;

public final class FSNewRainbowWearableConfigActivity extends ConfigSettingsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.newRainbowStyle = new RainbowStyles();
    }

    @Override
    public String getSubtitle() {
        // The same "new_rainbow" key is used for the config lookup, the Face name and the picker's
        // watchface extra.
        return "new_rainbow";
    }

    @Override
    public int getComplicationCount() {
        // Two entries, matching ids 0 and 1 in the switches below; any other id falls to the
        // defaults.
        return 2;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return NewRainbowWatchFace.Companion.getInstance();
    }

    @Override
    public String getComplicationLabel(int complication) {
        String label;
        // The switch keys on the value from toComplicationId, not on the argument itself; any
        // value other than 0 or 1 gives an empty label.
        switch(this.toComplicationId(complication)) {
            case 0:
                String style = this.getString(R.string.style);
                label = style;
                break;
            case 1:
                String saveFace = this.getString(R.string.save_face);
                label = saveFace;
                break;
            default:
                label = "";
        }

        return label;
    }

    @Override
    public Drawable getComplicationDrawable(int complication) {
        Drawable result;
        Drawable drawable;
        switch(this.toComplicationId(complication)) {
            case 0:
                // The style icon is built from the renderer's current color, so it follows
                // whatever style is active.
                result = NewRainbowWatchFace.Companion.getInstance().getColor().createDrawable(this);
                break;
            case 1:
                drawable = this.getDrawable(R.drawable.ic_save_style);
                // A null drawable raises NullPointerException here, unlike the default case, which
                // returns null.
                if (drawable == null) {
                    throw new NullPointerException();
                }

                result = drawable;
                break;
            default:
                result = null;
        }

        return result;
    }

    @Override
    public void onComplicationSelected(int complication) {
        Intent intent;
        int complicationId = this.toComplicationId(complication);
        // Id 0 takes the else branch to the style picker, id 1 saves the face, and any other id
        // does nothing.
        if(complicationId != 0) {
            if(complicationId == 1) {
                JsonConfig settings = WatchFaceUtils.getConfigSettings(this, "new_rainbow");
                String configSettings2Json = settings.getJson();
                String pkg = this.getPackageName();
                String configSettingsClass = this.getConfigClass().getName();
                // The screenshot is taken with false, made circular, then encoded as PNG bytes for
                // the Face's image field.
                Bitmap screenBmp = NewRainbowWatchFace.Companion.getInstance().captureScreenshot(false);
                Bitmap resizedBmp = BitmapUtils.makeCircular(screenBmp);
                byte[] faceBytes = BitmapUtils.toPngBytes(resizedBmp);
                // The Face carries the face name, config JSON, package name, the service class
                // name from getConfigClass, and the image bytes.
                Face asset = new Face("new_rainbow", configSettings2Json, pkg, configSettingsClass, faceBytes);
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", asset);
            }
        } else {
            intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "type", "display_type_styleable");
            intent.putExtra("watchface", "new_rainbow");
            RainbowStyles styles = this.newRainbowStyle;
            Map result = styles.styleElements;
            String key = "display_type_styleable";
            // When the key is missing, putNewListForKey runs first, so the lookup below reads an
            // entry that was just added rather than an absent one.
            if(!result.containsKey(key)) {
                Strings.putNewListForKey((java.util.HashMap) result, key);
            }

            ArrayList options = (ArrayList) result.get(key);
            // The raw list is cast to a Parcelable list, so its elements must be Parcelable when
            // the intent is marshalled.
            intent.putParcelableArrayListExtra("options", (ArrayList<? extends Parcelable>) options);
            this.startActivity(intent);
        }
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSNewRainbowWatchFaceService.class;
    }

    /**
     * Stays null until onCreate assigns it.
     */
    public RainbowStyles newRainbowStyle;
}
