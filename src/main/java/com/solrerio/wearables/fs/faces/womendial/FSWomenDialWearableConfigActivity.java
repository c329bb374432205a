/*
 * Configuration screen for the WomenDial face. An id that toComplicationId maps to 0 opens a
 * picker of pop colors, and any other id saves the current face. The saved Face bundles the JSON
 * settings stored under "FSWomenDial", the package name, the service class from getConfigClass,
 * and a circular PNG of the renderer's screenshot, then hands it to FsCategoryActivity.
 * pendingReset blocks saving until onActivityResult clears it, and provider changes toggle the
 * renderer's background-image mode.
 */
package com.solrerio.wearables.fs.faces.womendial;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationProviderInfo;

import app.watchface.util.Strings;
import app.watchface.colors.PopColorableStyles;
import app.watchface.colors.WomenDialRenderer;
import app.watchface.colors.WomenDialSettings;
import app.watchface.BitmapUtils;
import app.watchface.ColorCatalog;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

import app.di.root.WatchFaceUtils;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;


import kotlin.jvm.internal.Intrinsics;

public final class FSWomenDialWearableConfigActivity extends ConfigSettingsActivity {

    /**
     * Holds the picker options; onComplicationSelected creates the "pop_colorable" list the first
     * time it is needed.
     */
    public PopColorableStyles colorStyles = new PopColorableStyles();

    @Override
    public int getComplicationCount() {
        return 3;
    }

    @Override
    public int getSettingsCount() {
        return 1;
    }

    @Override
    public String getComplicationLabel(int id) {
        // An id that maps to 0 is labelled pop color, and every other id is labelled save face.
        return getString(toComplicationId(id) != 0 ? R.string.save_face : R.string.pop_color);
    }

    @Override
    public Drawable getComplicationDrawable(int id) {
        final WomenDialRenderer renderer = WomenDialRenderer.Companion.getInstance();
        // For the color entry, a "colorized" style is shown as a plain swatch of colorizedRgba,
        // while any other style supplies its own drawable.
        return toComplicationId(id) != 0 ?
            getDrawable(R.drawable.ic_save_style) :
            Intrinsics.areEqual(renderer.popColor.styleId, "colorized") ? StyleElement.createColorDrawable(this, WomenDialRenderer.Companion.getInstance().colorizedRgba) : renderer.popColor.createDrawable(this);
    }

    @Override
    public void onComplicationSelected(int id) {
        if (toComplicationId(id) == 0) {
            final Intent i = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FSWomenDial");
            i.putExtra("type", "pop_colorable");
            final ColorCatalog catalog = colorStyles;
            // Puts a new list under the key when it is missing, so the lookup for the "options"
            // extra finds an entry.
            if (!catalog.styleElements.containsKey("pop_colorable")) {
                Strings.putNewListForKey(catalog.styleElements, "pop_colorable");
            }
            i.putExtra("options", catalog.styleElements.get("pop_colorable"));
            startActivity(i);
        } else {
            // Save requests are ignored while a reset is pending, and onActivityResult clears the
            // flag.
            if (pendingReset) {
                return;
            }

            // Save
            final JsonConfig config = WatchFaceUtils.getConfigSettings(this, "FSWomenDial");
            final String json = config.getJson();
            // The renderer is captured at this moment, cropped to a circle and encoded as PNG
            // bytes alongside the JSON and the service class name.
            final Face face = new Face("FSWomenDial", json, getPackageName(), getConfigClass().getName(), BitmapUtils.toPngBytes(BitmapUtils.makeCircular(WomenDialRenderer.Companion.getInstance().captureScreenshot(false))));

            Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity clears pendingReset, whatever its request or result code.
        pendingReset = false;
    }

    @Override
    public void onProviderInfoChanged(ComplicationProviderInfo info) {
        // A non-null provider turns on background-image mode, saves the settings and refreshes
        // entry 1. A null provider only turns the mode off, without saving.
        if (info != null) {
            Strings.computeConcatObject("info: ", info);

            WomenDialRenderer.Companion.getInstance().isBackgroundImageMode = true;
            WomenDialSettings.getInstance(this).save();
            notifyComplicationChanged(1);
        } else {
            WomenDialRenderer.Companion.getInstance().isBackgroundImageMode = false;
        }
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return WomenDialRenderer.Companion.getInstance();
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        // This class name is also stored in each saved Face.
        return FSWomenDialWatchFaceService.class;
    }
}
