/*
 * Builds the analog face's config screen with three entries: dial colour, accent colour and save.
 * Labels, previews and tap handling are each chosen from the index that toComplicationId returns.
 * Previews read the current styles from the MovemberAnalogFace singleton. A colour entry opens
 * FSItemPickerActivity with an option list from ColorPresets, and the save entry packs the stored
 * config JSON and a circular screenshot into a Face for FsCategoryActivity.
 */
package com.solrerio.wearables.fenbetec.fs.movemberanalog;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.watchface.util.Strings;
import app.watchface.BitmapUtils;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;
import watchface.movember.analog.MovemberAnalogFace;
import watchface.movember.analog.ColorPresets;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;


public class FSMovemberAnalogWearableConfigActivity extends ConfigSettingsActivity {
    /**
     * Created in onCreate; it provides the option lists handed to the picker.
     */
    public ColorPresets styleProvider;

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSMovemberAnalogWatchFaceService.class;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return MovemberAnalogFace.getInstance();
    }

    @Override
    public String getComplicationLabel(int id) {
        // Index 0 gives the dial label, 1 the accent label and 2 the save label; any other index
        // gives null.
        final int complicationId = toComplicationId(id);
        switch (complicationId) {
            case 0:
                return getString(R.string.dial_color);
            case 1:
                return  getString(R.string.accent_color);
            case 2:
                return getString(R.string.save_face);
        }
        return null;
    }

    @Override
    public int getComplicationCount() {
        // Matches the three indices that the label, drawable and selection switches handle.
        return 3;
    }

    @Override
    public Drawable getComplicationDrawable(int id) {
        final int complicationId = toComplicationId(id);
        switch (complicationId) {
            case 0:
                // A dial with the colorized style has no preset swatch, so its preview is built
                // from the face's RGBA array.
                if (MovemberAnalogFace.getInstance().dialColor.styleId.equals("colorized")) {
                    return StyleElement.createColorDrawable(this, MovemberAnalogFace.getInstance().dialColorizedRgba);
                }
                return MovemberAnalogFace.getInstance().dialColor.createDrawable(this);
            case 1:
                // The accent has no colorized check here and uses its style element's own
                // drawable.
                return  MovemberAnalogFace.getInstance().accentColor.createDrawable(this);
            case 2:
                return getDrawable(R.drawable.ic_save_style);
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styleProvider = new ColorPresets();
    }

    @Override
    public void onComplicationSelected(int id) {
        final int complicationId = toComplicationId(id);
        switch (complicationId) {
            case 0:
            case 1:
                // The watchface extra carries the same name the config settings are created under,
                // and the type extra tells the picker which option list it is getting.
                Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Movember_Analog");
                switch (toComplicationId(id)) {
                    case 0: {
                        final String key = "dial_colorable";
                        intent.putExtra("type", key);
                        // A missing key is first passed to putNewListForKey, so the lookup below
                        // reads an entry made for that key.
                        if (!styleProvider.styleElements.containsKey(key)) {
                            Strings.putNewListForKey(styleProvider.styleElements, key);
                        }
                        intent.putExtra("options", styleProvider.styleElements.get(key));
                        break;
                    }
                    case 1: {
                        final String key = "accent_colorable";
                        intent.putExtra("type", key);
                        if (!styleProvider.styleElements.containsKey(key)) {
                            Strings.putNewListForKey(styleProvider.styleElements, key);
                        }
                        intent.putExtra("options", styleProvider.styleElements.get(key));
                        break;
                    }
                }
                startActivity(intent);
                break;
            case 2:
                // The Face gets the face name, the config JSON saved under that name, this
                // package, the service class and a circular screenshot encoded as PNG bytes.
                Face face = new Face("FS_Movember_Analog",
                        WatchFaceUtils.getConfigSettings(this, "FS_Movember_Analog").getJson(),
                        getPackageName(),
                        FSMovemberAnalogWatchFaceService.class.getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(MovemberAnalogFace.getInstance().captureScreenshot(false))));
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
                break;
        }
    }
}
