/*
 * Settings screen for the Minimal Dressy face, with seven slots shown as style pickers plus a save
 * action, all reading from the MinimalDressyFace singleton. Each slot id is mapped through
 * toComplicationId to a label, a preview drawable and an action: the style slots open
 * FSItemPickerActivity with the catalog list for that kind, and id 6 packs the saved JSON and a
 * circular screenshot into a Face for FsCategoryActivity. The face name "FS_Minimal_Dressy" ties
 * this screen to the config settings and the picker intent.
 */
package com.solrerio.wearables.fenbetec.fs.minimaldressy;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationProviderInfo;

import app.watchface.util.Strings;
import app.watch.dial.colors.DialColorCatalog;
import app.watch.dial.colors.MinimalDressyFace;
import app.watchface.BitmapUtils;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

import java.util.ArrayList;

public class  FSMinimalDressyWearableConfigActivity extends ConfigSettingsActivity {

    @Override
    public String getComplicationLabel(int slotId) {
        // Ids 0 and 2 to 6 get a string resource; id 1 and any other id fall to default and return
        // null, so that slot shows no label.
        int labelId = 0;
        switch(toComplicationId(slotId)) {
            case 0: labelId = R.string.dial_color;       break;
            case 2: labelId = R.string.index_color;      break;
            case 3: labelId = R.string.track_color;      break;
            case 4: labelId = R.string.index_style;      break;
            case 5: labelId = R.string.complication_style; break;
            case 6: labelId = R.string.save_face;        break;
            default: return null;
        }
        return getString(labelId);
    }


    @Override
    public Drawable getComplicationDrawable(int slotId) {
        "Bind Icon: ".concat(String.valueOf(slotId));

        MinimalDressyFace face = MinimalDressyFace.getInstance();

        // Each case draws the face's current choice for that slot; any id without a case,
        // including 1, gives null.
        switch(toComplicationId(slotId)) {
            case 0:
                "DIAL COLOR: ".concat(face.getDialColor().styleId);

                // A "colorized" dial has no image of its own, so its preview is a plain colour
                // drawable built from the face's dial RGBA.
                if(!face.getDialColor().styleId.equals("colorized")) {
                    return face.getDialColor().createDrawable(this);
                } else {
                    return StyleElement.createColorDrawable(this, face.getDialColorRGBA());
                }

            case 2: return face.getIndexColor().createDrawable(this);
            case 3:
                // For a "colorized" id the preview comes from the index RGBA values rather than
                // from the element's drawable.
                if(face.indexColor.styleId.equals("colorized")) {
                    return StyleElement.createColorDrawable(this, face.getIndexColorRGBA());
                }
                return face.indexColor.createDrawable(this);

            case 4: return face.getIndexStyle().createDrawable(this);
            case 5: return face.backgroundStyle.createDrawable(this);
            case 6: return getDrawable(R.drawable.ic_save_style);
        }

        return null;
    }


    @Override
    public void onComplicationSelected(int slotId) {
        ColorCatalog catalog = new DialColorCatalog();

        // The intent names the face, and each style case below adds the element list kind as
        // "type".
        Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Minimal_Dressy");

        String type;
        switch(toComplicationId(slotId)) {

            case 0:
                type = "dial_colorable";
                intent.putExtra("type", "dial_colorable");
                // When the catalog has no entry for this list name, one is added so that the
                // lookup for "options" finds the key.
                if(!catalog.styleElements.containsKey("dial_colorable")) {
                    Strings.putNewListForKey(catalog.styleElements, type);
                }
                break;


            case 2:
                type = "index_colorable";
                intent.putExtra("type", "index_colorable");
                if(!catalog.styleElements.containsKey("index_colorable")) {
                    Strings.putNewListForKey(catalog.styleElements, type);
                }
                break;


            case 3:
                type = "track_colorable";
                intent.putExtra("type", "track_colorable");
                if(!catalog.styleElements.containsKey("track_colorable")) {
                    Strings.putNewListForKey(catalog.styleElements, type);
                }
                break;


            case 4:
                type = "index_styleable";
                intent.putExtra("type", "index_styleable");
                if(!catalog.styleElements.containsKey("index_styleable")) {
                    Strings.putNewListForKey(catalog.styleElements, type);
                }
                break;

            case 5:
                type = "sub_eye_styleable";
                intent.putExtra("type", "sub_eye_styleable");
                if(!catalog.styleElements.containsKey("sub_eye_styleable")) {
                    Strings.putNewListForKey(catalog.styleElements, type);
                }
                break;

            // Save builds a Face from the stored settings JSON, this package, the service class
            // name and a circular PNG screenshot, then returns early so the picker is not started.
            case 6:
                Face face = new Face("FS_Minimal_Dressy",
                                             WatchFaceUtils.getConfigSettings(this, "FS_Minimal_Dressy").getJson(),
                                             getPackageName(), FSMinimalDressyWatchFaceService.class.getName(),
                                             BitmapUtils.toPngBytes(BitmapUtils.makeCircular(MinimalDressyFace.getInstance().captureScreenshot(false))));
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
                return;

            default: return;
        }

        // Only cases that set type reach this line, since save and unknown ids return above.
        intent.putExtra("options", catalog.styleElements.get(type));
        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
    }

    /* ========================= FACE SPECIFIC METHODS ======================== */
    @Override
    public void onProviderInfoChanged(ComplicationProviderInfo info) {
        // When provider info arrives, the dial colour is switched to the "background_image"
        // element and the settings are saved at once.
        if(info != null) {
            "info: ".concat(info.toString());
            MinimalDressyFace.getInstance().setDialColor(new StyleElement("background_image"));
            FSMinimalDressyConfigSettings.getInstance(this).save();
        }
    }

    @Override
    public int getSettingsCount() {
        return 1;
    }

    /**
     * Seven slots, ids 0 to 6 after toComplicationId, match the label and drawable switches above.
     */
    @Override
    public int getComplicationCount() {
        return 7;
    }

    @Override
    public String getSubtitle() {
        return "FS_Minimal_Dressy";
    }

    /**
     * The same singleton the watch face service draws with, so changes made here show in both
     * places.
     */
    @Override
    public WatchFaceRenderer getRenderer() {
        return MinimalDressyFace.getInstance();
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSMinimalDressyWatchFaceService.class;
    }
}
