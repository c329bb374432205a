/*
 * Configuration screen for the digital face. Ids 0, 2 and 3, after toComplicationId, are dial,
 * digits and accent colour; id 4 toggles legacy mode and id 5 saves the face. Id 1 gets no icon,
 * label or action. A style whose id is "colorized" is shown as a swatch from the renderer's RGB
 * array instead of its own drawable. Colour entries open FSItemPickerActivity with options from a
 * fresh ColorPalette. A provider change resets the dial to an opaque black "background_image"
 * style and saves the settings.
 */
package com.solrerio.wearables.qfounder.fs_digital;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationProviderInfo;

import app.watchface.BitmapUtils;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;
import face.digital.ColorPalette;
import face.digital.DigitalWatchFace;

import app.watchface.util.Strings;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;


public class FSDigitalWearableConfigActivity extends ConfigSettingsActivity {
    @Override
    public void onProviderInfoChanged(ComplicationProviderInfo info) {
        // Only a non-null info triggers the reset. The new element's colour slot 0 is RGBA
        // 0,0,0,1, which is opaque black, and saving right away means onLoad later restores this
        // style.
        if (info != null) {
            String jInfo ="info: " + info.toString();
            StyleElement style = new StyleElement("background_image");
            style.setColorRgba(0, new float[] {0,0,0,1});
            DigitalWatchFace.getInstance().setDialColor(style);
            FSDigitalConfigSettings.getInstance(this).save();
        }
    }
    @Override
    public Drawable getComplicationDrawable(int index) {
        String debugString = "Bind Icon: " + index;
        DigitalWatchFace renderer = DigitalWatchFace.getInstance();
        // Example: when the dial id is "colorized", the swatch is built from dialRgb. Any other id
        // uses the element's own drawable. The accent swatch reads contrastRgb.
        switch (toComplicationId(index)) {
            case 0:
                String dialStyle = "DIAL COLOR: " + renderer.dialColor.styleId;
                switch (renderer.dialColor.styleId) {
                    case "colorized":
                        return StyleElement.createColorDrawable(this, renderer.dialRgb);
                    default:
                        return renderer.dialColor.createDrawable(this);
                }
            // There is no case for id 1, so it falls to default and returns null, as it does in
            // the label and selection switches.
            case 2:
                switch (renderer.digitsColor.styleId) {
                    case "colorized":
                        return StyleElement.createColorDrawable(this, renderer.digitsRgb);
                    default:
                        return renderer.digitsColor.createDrawable(this);
                }
            case 3:
                switch (renderer.accentColor.styleId) {
                    case "colorized":
                        return StyleElement.createColorDrawable(this, renderer.contrastRgb);
                    default:
                        return renderer.accentColor.createDrawable(this);
                }
            case 4:
                return getDrawable(R.drawable.ic_legacy_mode);
            case 5:
                return getDrawable(R.drawable.ic_save_style);
            default:
                break;
        }
        return null;
    }

    @Override
    public int getSettingsCount() {
        return 1;
    }

    @Override
    public String getComplicationLabel(int index) {
        switch (toComplicationId(index)) {
            case 0:
                return getString(R.string.dial_color);
            case 2:
                return getString(R.string.digits_color);
            case 3:
                return getString(R.string.accent_color);
            case 4:
                return getString(R.string.legacy_mode);
            case 5:
                return getString(R.string.save_face);
            default:
                break;
        }
        return null;
    }

    @Override
    public Boolean getComplicationToggle(int toggleIndex) {
        // Only id 4 is a toggle, showing the current legacy flag. Every other id gets null.
        switch (toComplicationId(toggleIndex)) {
            case 4:
                return DigitalWatchFace.getInstance().legacyMode;
        }
        return null;
    }

    public String getWatchFaceName() {
        // The same key is used for the picker intent extra and the saved Face name.
        return "FS_Digital";
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSDigitalWatchFaceService.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getComplicationCount() {
        // Six ids, 0 to 5, including the unused id 1.
        return 6;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return DigitalWatchFace.getInstance();
    }
    @Override
    public void onComplicationSelected(int complicationIndex) {
        // A fresh palette on every tap, so its map changes do not persist between taps.
        ColorPalette colors = new ColorPalette();
        Intent intent;
        String type;
        // Cases 0, 2 and 3 set intent and type and then break to the shared tail. Every other case
        // returns first, so the tail always has both values.
        switch (toComplicationId(complicationIndex)) {
            case 0:
                intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Digital");
                type = "dial_colorable";
                intent.putExtra("type", type);
                if(!colors.styleElements.containsKey(type))
                    Strings.putNewListForKey(colors.styleElements, type);
                break;

            case 2:
                intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Digital");
                type = "digits_colorable";
                intent.putExtra("type", type);
                if(!colors.styleElements.containsKey(type))
                    Strings.putNewListForKey(colors.styleElements, type);
                break;

            case 3:
                intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Digital");
                type = "accent_colorable";
                intent.putExtra("type", type);
                if(!colors.styleElements.containsKey(type))
                    Strings.putNewListForKey(colors.styleElements, type);
                break;

            case 5:
                Face fac = new Face("FS_Digital", WatchFaceUtils.getConfigSettings(this, "FS_Digital").getJson(), getPackageName(),
                        FSDigitalWatchFaceService.class.getName(), BitmapUtils.toPngBytes(BitmapUtils.makeCircular(DigitalWatchFace.getInstance().captureScreenshot(false))));
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", fac);
                return;

            case 4:
                // Flips the flag and saves at once so the choice persists. The list, header and
                // preview are then refreshed so the toggle and face show the new state.
                DigitalWatchFace ren = DigitalWatchFace.getInstance();
                ren.setLegacyMode(!ren.legacyMode);
                FSDigitalConfigSettings.getInstance(this).save();
                refreshList();
                markHeaderChanged();
                refreshPreview();
                return;

            default:
                return;
        }
        // The type's key was ensured above, so this reads the list present in the palette's map
        // for that key.
        intent.putExtra("options", colors.styleElements.get(type));
        startActivity(intent);
    }
}
