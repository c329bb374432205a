/*
 * Config screen for the minimalist analog face. It offers entries for dial colour, index style,
 * hand colour and saving, and draws each one from the renderer's current choice. Selecting a style
 * entry opens an item picker with that entry's preset list from styleStore. Selecting the save
 * entry packages the face into a Face record and opens the category screen. styleStore is created
 * in onCreate and refreshed in onResume before any selection reads it. A change of complication
 * provider resets the dial to the black preset and saves the settings.
 */
package com.solrerio.wearables.fs.faces.minimalistanalog;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationProviderInfo;

import app.watchface.util.Strings;
import app.watchface.BitmapUtils;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;
import app.watchface.analog.dial.DialColorPresets;
import app.watchface.analog.dial.MinimalistAnalogRenderer;
import app.di.root.WatchFaceUtils;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

public class FSMinimalistAnalogWearableConfigActivity extends ConfigSettingsActivity {

    public DialColorPresets styleStore;

    @Override
    public int getComplicationCount() {
        // Five entries are declared, but only mapped ids 0, 1, 2 and 4 get a drawable or a label;
        // any other id gets null from both methods.
        return 5;
    } // endMethod getComplicationCount

    @Override
    public int getSettingsCount() {
        return 3;
    } // endMethod getSettingsCount

    @Override
    public String getSubtitle() {
        return "FS_Minimalist_Analog";
    } // endMethod getSubtitle

    @Override
    public Drawable getComplicationDrawable(final int id) {
        // The position is first mapped through toComplicationId. The drawable, label and selection
        // methods all switch on that mapped id.
        switch (this.toComplicationId(id)) {
            case 0:
                final String id0 = MinimalistAnalogRenderer.getInstance().dialColor.styleId;
                switch (id0) {
                    // A dial with the id "colorized" is shown as a plain swatch built from its
                    // primary RGBA instead of its preset drawable.
                    case "colorized":
                        return StyleElement.createColorDrawable(
                            this,
                            MinimalistAnalogRenderer.getInstance().dialColor.getPrimaryRgba()
                        );
                    default:
                        return MinimalistAnalogRenderer.getInstance().dialColor
                                .createDrawable(this);
                }
            case 1:
                return MinimalistAnalogRenderer.getInstance().indexStyle.createDrawable(this);
            case 2:
                return MinimalistAnalogRenderer.getInstance().handColor.createDrawable(this);
            case 4:
                // The save entry shows a fixed icon.
                return this.getDrawable(R.drawable.ic_save_style);
            default:
                return (Drawable) null;
        }
    } // endMethod getComplicationDrawable

    @Override
    public String getComplicationLabel(final int id) {
        switch (this.toComplicationId(id)) {
            case 0: return this.getString(R.string.dial_color);
            case 1: return this.getString(R.string.index_style);
            case 2: return this.getString(R.string.hand_color);
            case 4: return this.getString(R.string.save_face);
            default: return null;
        }
    } // endMethod getComplicationLabel

    @Override
    public WatchFaceRenderer getRenderer() {
        return MinimalistAnalogRenderer.getInstance();
    } // endMethod getRenderer

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSMinimalistAnalogWatchFaceService.class;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that both onResume and onComplicationSelected find it non-null.
        this.styleStore = new DialColorPresets();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after super.onResume.
        this.styleStore.updateColorizedDial();
    }

    @Override
    public void onComplicationSelected(final int pos) {
        final Intent intent;
        // Starts empty; each picker case overwrites it with its catalog key.
        String sName = "";
        ColorCatalog store;
        switch (this.toComplicationId(pos)) {
            case 0:
                sName = "dial_colorable";
                intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "type", sName);
                intent.putExtra("watchface", this.getSubtitle());
                store = this.styleStore;
                // If the catalog has no list under this key, one is added through putNewListForKey
                // before the lookup at the end of the method.
                if (!store.styleElements.containsKey(sName)) {
                    Strings.putNewListForKey(store.styleElements, sName);
                }
                break;
            case 1:
                sName = "index_styleable";
                intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "type", sName);
                intent.putExtra("watchface", this.getSubtitle());
                store = this.styleStore;
                if (!store.styleElements.containsKey(sName)) {
                    Strings.putNewListForKey(store.styleElements, sName);
                }
                break;
            case 2:
                sName = "hand_colorable";
                intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "type", sName);
                intent.putExtra("watchface", this.getSubtitle());
                store = this.styleStore;
                if (!store.styleElements.containsKey(sName)) {
                    Strings.putNewListForKey(store.styleElements, sName);
                }
                break;
            case 4:
                // The Face record holds the subtitle, the JSON from this face's config settings,
                // the package name, the service class name, and PNG bytes of a screenshot cut to a
                // circle.
                final Face face = new Face(
                        this.getSubtitle(),
                        WatchFaceUtils.getConfigSettings(
                            this, this.getSubtitle()
                        ).getJson(),
                        this.getPackageName(),
                        FSMinimalistAnalogWatchFaceService.class.getName(),
                        BitmapUtils.toPngBytes(
                            BitmapUtils.makeCircular(
                                MinimalistAnalogRenderer.getInstance().captureScreenshot(false)
                            )
                        )
                );
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
                // Returns early, because intent and store are never assigned on this path.
                return;
            default:
                // Unknown ids return here, before the unassigned intent could be used.
                return;
        }
        // The picker receives the catalog's list for the chosen key as its options.
        intent.putParcelableArrayListExtra("options", store.styleElements.get(sName));
        startActivity(intent);
    }

    @Override
    public void onProviderInfoChanged(final ComplicationProviderInfo provider) {
        final MinimalistAnalogRenderer renderer = MinimalistAnalogRenderer.getInstance();
        // Any provider change resets the dial to the black preset and raises the colour flag
        // before the settings are saved through the shared instance.
        renderer.dialColor = DialColorPresets.blackPreset;
        renderer.colorDirty.set(true);
        FSMinimalistAnalogConfigSettings.getInstance(this).save();
    }

} // endClass FSMinimalistAnalogWearableConfigActivity
