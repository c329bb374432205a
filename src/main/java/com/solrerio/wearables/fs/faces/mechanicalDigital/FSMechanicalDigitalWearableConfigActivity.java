/*
 * Configuration screen for the mechanical digital face, with dial color, a colored crystal toggle,
 * crystal color and save style. The crystal color entry is shown only while the renderer's
 * coloredCrystalMode is on, so getComplicationCount returns 3 or 4 and toComplicationId skips id 2
 * when the mode is off. The icon, label and action callbacks all switch on the converted id. The
 * toggle saves the config and refreshes the list, so the indexes are computed again.
 */
package com.solrerio.wearables.fs.faces.mechanicalDigital;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.watchface.util.Strings;
import faces.mechanicaldigital.MechanicalDigitalColors;
import faces.mechanicaldigital.MechanicalDigitalConfig;
import faces.mechanicaldigital.MechanicalDigitalFace;
import app.watchface.BitmapUtils;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.CaptureRegion;
import app.wear.config.ConfigSettingsActivity;
import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;


public class FSMechanicalDigitalWearableConfigActivity extends ConfigSettingsActivity {

    @Override
    public String getSubtitle() {
        return "FS_Mechanical_Digital";
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSMechanicalDigitalWatchFaceService.class;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return MechanicalDigitalFace.getInstance();
    }

    @Override
    public int getComplicationCount() {
        int count = 3 + (MechanicalDigitalFace.getInstance().coloredCrystalMode ? 1 : 0);
        return count;
    }

    @Override
    public Boolean getComplicationToggle(int id) {
        switch (toComplicationId(id)) {
            case 1: // colored crystal toggle
                return MechanicalDigitalFace.getInstance().coloredCrystalMode;
        }
        return null;
    }

    @Override
    public int toComplicationId(int rawId) {
        // activeId counts the entries that are shown, i counts the ids walked, and c counts the
        // ids skipped.
        int activeId = 0;
        int i = 0, c = 0;

        // the crystal color entry is skipped while colored crystal mode is off
        while (activeId <= rawId) {
            final int x = i - 1;
            // Since x is i - 1, id 2 is reached when i is 3; with the mode off it is counted as
            // skipped, not shown.
            if ((x == 2) && !MechanicalDigitalFace.getInstance().coloredCrystalMode) {
                ++c;
            } else {
                ++activeId;
            }
            ++i;
        }
        // Traced: with the mode off, raw 1, 2 and 3 give 0, 1 and 3, so save style follows the
        // toggle; with the mode on, raw 1 to 4 give 0 to 3. Raw 0 gives -1 in both modes, which
        // matches no case.
        return rawId + c - 1;
    }

    @Override
    public Drawable getComplicationDrawable(int bindIndex) {
        String message = "Bind Icon: " + bindIndex;
        MechanicalDigitalFace renderer = MechanicalDigitalFace.getInstance();
        // raw edit index isn't consistent with the complication id, so convert it
        int complicationId = toComplicationId(bindIndex);

        switch (complicationId) {
            case 0: // dial color
                // Icons for the two color entries come from the renderer's current dial and
                // crystal styles.
                return renderer.dialStyle.createDrawable(this);
            case 2: // crystal color
                return renderer.crystalStyle.createDrawable(this);
            case 1: // colored crystal toggle
                return getDrawable(R.drawable.crystal_color_toggle_icon);
            case 3: // save style
                return getDrawable(R.drawable.ic_save_style);
        }
        return null;
    }

    @Override
    public String getComplicationLabel(int bindIndex) {
        // raw edit index isn't consistent with the complication id, so convert it
        int complicationId = toComplicationId(bindIndex);
        switch (complicationId) {
            case 0: // dial color
                return getString(R.string.dial_color);
            case 2: // crystal color
                return getString(R.string.crystal_color);
            case 1: // colored crystal toggle
                return getString(R.string.colored_crystal);
            case 3: // save style
                return getString(R.string.save_face);
        }
        return null;
    }

    @Override
    public void onComplicationSelected(int bindIndex) {
        // raw edit index isn't consistent with the complication id, so convert it
        int complicationId = toComplicationId(bindIndex);

        Intent launchIntent;
        String type;
        // A new MechanicalDigitalColors is built on each call, and its styleElements supply the
        // picker options.
        ColorCatalog catalog = new MechanicalDigitalColors();

        switch (complicationId) {
            case 0: // dial color
                // The picker receives the face key as watchface, the element type, and that type's
                // option list.
                launchIntent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Mechanical_Digital");
                type = "dial_colorable";
                launchIntent.putExtra("type", type);
                // putNewListForKey runs only when the type has no entry, so an existing list is
                // kept and the get below finds the key.
                if (!catalog.styleElements.containsKey(type)) {
                    Strings.putNewListForKey(catalog.styleElements, type);
                }
                launchIntent.putExtra("options", catalog.styleElements.get(type));
                startActivity(launchIntent);

                break;
            case 2: // crystal color
                launchIntent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Mechanical_Digital");
                type = "crystal_colorable";
                launchIntent.putExtra("type", type);
                if (!catalog.styleElements.containsKey(type)) {
                    Strings.putNewListForKey(catalog.styleElements, type);
                }
                launchIntent.putExtra("options", catalog.styleElements.get(type));
                startActivity(launchIntent);

                break;
            case 1: // colored crystal toggle
                // Flipping the mode changes both the entry count and the id mapping, so the config
                // is saved and both the list and the preview are refreshed.
                MechanicalDigitalFace.getInstance().setColoredCrystalMode(!MechanicalDigitalFace.getInstance().coloredCrystalMode);
                MechanicalDigitalConfig.getInstance(this).save();
                refreshList();
                refreshPreview();
                break;
            case 3: // save style
                // Bundles the subtitle, the config JSON, the package and the service class name
                // with a circular PNG from captureFrame, then opens FsCategoryActivity with it.
                Face face = new Face(getSubtitle(),
                        WatchFaceUtils.getConfigSettings(this, getSubtitle()).getJson(),
                        getPackageName(),
                        getConfigClass().getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(captureFrame()))
                );

                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
                break;
        }
    }


    /**
     * Captures a full-region frame with previewMode false and the selected crystalStyle put in
     * place of currentCrystal.
     */
    private Bitmap captureFrame() {
        MechanicalDigitalFace renderer = MechanicalDigitalFace.getInstance();
        renderer.previewMode = false;
        StyleElement cachedStyle = renderer.currentCrystal;
        renderer.currentCrystal = renderer.crystalStyle;
        Bitmap frame = renderer.captureFrame(CaptureRegion.Region.FULL);
        // Restoring currentCrystal keeps the live renderer on the crystal it was drawing before
        // the capture.
        renderer.currentCrystal = cachedStyle;
        renderer.previewMode = false;
        return frame;
    }
}
