/*
 * Config screen for FS_Grant with five entries: four open an item picker for dial color, index
 * color, index style and date color, and the fifth saves the face. Every callback maps the
 * position through toComplicationId, so icons, labels and selection actions all agree on the same
 * ids 0 to 4. The icons for the four style entries come from the renderer's current elements, so
 * they show whatever the renderer holds at that moment. Saving builds a Face from the config JSON
 * stored under "FS_Grant", the package name, the service class name and a circular PNG screenshot,
 * then passes it to FsCategoryActivity.
 */
package com.solrerio.wearables.qfounder.fs_grant;

import app.di.root.WatchFaceUtils;
import app.watchface.BitmapUtils;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.CaptureRegion;
import app.wear.config.ConfigSettingsActivity;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.grant.face.GrantColorPalette;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

import app.watchface.util.Strings;


public class FSGrantWearableConfigActivity extends ConfigSettingsActivity {

    @Override
    public int getComplicationCount() {
        // Must match the ids 0 to 4 handled by the switches below; any other id gets a null icon
        // and label and does nothing when selected.
        return 5;
    }

    @Override
    public Drawable getComplicationDrawable(int idx) {
        app.grant.face.WatchFaceRenderer renderer = app.grant.face.WatchFaceRenderer.getInstance();

        // Each style entry calls createDrawable on the renderer's current element, so that element
        // must be non-null when the screen asks for icons.
        switch (toComplicationId(idx)) {
            case 0: // dial color
                return renderer.dialColor.createDrawable(this);
            case 1: // index color
                return renderer.indexColor.createDrawable(this);
            case 2: // index style
                return renderer.indexStyle.createDrawable(this);
            case 3: // date color
                return renderer.dateColor.createDrawable(this);
            case 4: // save
                return getDrawable(R.drawable.ic_save_style);
            default:
                return null;
        }
    }

    @Override
    public String getComplicationLabel(int idx) {
        switch (toComplicationId(idx)) {
            case 0:
                return getString(R.string.dial_color);
            case 1:
                return getString(R.string.index_color);
            case 2:
                return getString(R.string.style);
            case 3:
                return getString(R.string.date_color);
            case 4:
                return getString(R.string.save_face);
            default:
                return null;
        }
    }

    @Override
    public void onComplicationSelected(int idx) {
        // The palette supplies the option lists that are passed to the picker for each style
        // entry.
        ColorCatalog catalog = new GrantColorPalette(this);

        switch (toComplicationId(idx)) {
            case 0:
            case 1:
            case 2:
            case 3:
                // Each style entry sends the picker the face id "FS_Grant", then a type and an
                // options list set by the inner switch.
                Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Grant");

                // The type strings are the same category names that FSGrantConfigSettings.onLoad
                // searches, which is how a picked id is found again on load.
                switch (toComplicationId(idx)) {
                    case 3:
                        intent.putExtra("type", "date_colorable");
                        // An absent category is first filled through putNewListForKey, before its
                        // list is read for the options extra.
                        if (!catalog.styleElements.containsKey("date_colorable")) Strings.putNewListForKey(catalog.styleElements, "date_colorable");
                        intent.putExtra("options", catalog.styleElements.get("date_colorable"));
                        // Only the date entry adds a mode, the ordinal of
                        // CaptureRegion.Region.RIGHT.
                        intent.putExtra("mode", CaptureRegion.Region.RIGHT.ordinal());
                        break;
                    case 2:
                        intent.putExtra("type", "index_styleable");
                        if (!catalog.styleElements.containsKey("index_styleable")) Strings.putNewListForKey(catalog.styleElements, "index_styleable");
                        intent.putExtra("options", catalog.styleElements.get("index_styleable"));
                        break;
                    case 1:
                        intent.putExtra("type", "index_colorable");
                        if (!catalog.styleElements.containsKey("index_colorable")) Strings.putNewListForKey(catalog.styleElements, "index_colorable");
                        intent.putExtra("options", catalog.styleElements.get("index_colorable"));
                        break;
                    case 0:
                        intent.putExtra("type", "dial_colorable");
                        if (!catalog.styleElements.containsKey("dial_colorable")) Strings.putNewListForKey(catalog.styleElements, "dial_colorable");
                        intent.putExtra("options", catalog.styleElements.get("dial_colorable"));
                        break;
                }

                startActivity(intent);
                break;

            case 4:
                // The screenshot is taken with captureScreenshot(false), cropped to a circle and
                // encoded as PNG bytes to go with the saved JSON.
                Face face = new Face("FS_Grant", WatchFaceUtils.getConfigSettings(this, "FS_Grant").getJson(), getPackageName(), FSGrantWatchFaceService.class.getName(), BitmapUtils.toPngBytes(
                        BitmapUtils.makeCircular(app.grant.face.WatchFaceRenderer.getInstance().captureScreenshot(false))));

                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
                break;
        }
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSGrantWatchFaceService.class;
    }

    /**
     * Written with the full name because the import refers to the generic
     * app.watchface.WatchFaceRenderer, which is the declared return type.
     */
    @Override
    public WatchFaceRenderer getRenderer() {
        return app.grant.face.WatchFaceRenderer.getInstance();
    }
}
