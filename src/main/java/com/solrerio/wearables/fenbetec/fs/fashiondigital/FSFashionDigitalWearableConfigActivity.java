/*
 * Drives the configuration screen for the fashion digital face, with five rows: dial style, dial
 * colour, info colour, digits colour and a save entry. Each row index goes through
 * toComplicationId to an item type from 0 to 4. That type picks the row's label, an icon drawn
 * from FashionDigitalFace's current state, and the tap action. Types 0–3 open FSItemPickerActivity
 * with the matching DialStyleCatalog list. Type 4 packages the saved JSON and a screenshot as a
 * Face and opens FsCategoryActivity instead.
 */
package com.solrerio.wearables.fenbetec.fs.fashiondigital;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.watchface.ColorCatalog;
import app.watchface.BitmapUtils;
import app.watchface.WatchFaceRenderer;
import app.watchface.StyleElement;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;
import app.fashion.dial.DialStyleCatalog;
import app.fashion.dial.FashionDigitalFace;
import app.watchface.util.Strings;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

import java.util.ArrayList;

public class FSFashionDigitalWearableConfigActivity extends ConfigSettingsActivity {


    @Override
    public void onCreate(final Bundle config) {
        super.onCreate(config);
    }


    @Override
    public String getSubtitle() {
        return "FS_Fashion_Digital";
    }

    @Override
    public Drawable getComplicationDrawable(int index) {
        String message = "Bind Icon: " + index;

        FashionDigitalFace face = FashionDigitalFace.getInstance();


        final int itemType = toComplicationId(index);
        // Icons track live state. For types 1 to 3, an element whose id is "colorized" is shown as
        // a plain swatch of the face's current RGBA; any other id uses the element's own drawable.
        // Unknown types get null.
        switch (itemType) {
            case 0:
                return face.dialStyle.createDrawable(this);
            case 1:
                return (face.dialColor.styleId.equals("colorized") ?
                        StyleElement.createColorDrawable(this, face.getDialRgba()) :
                        face.dialColor.createDrawable(this));

            case 2:
                return (face.infoColor.styleId.equals("colorized") ?
                        StyleElement.createColorDrawable(this, face.getInfoRgba()) :
                        face.infoColor.createDrawable(this));
            case 3:
                return (face.digitsColor.styleId.equals("colorized") ?
                        StyleElement.createColorDrawable(this, face.getDigitsRgba()) :
                        face.digitsColor.createDrawable(this));

            case 4:
                // The save row has a fixed icon, independent of the face's state.
                return getDrawable(R.drawable.ic_save_style);

            default: return null;
        }
    }

    @Override
    public void onComplicationSelected(int index) {
        // A new catalog is built on each tap, so lists added to it below live only for this call.
        ColorCatalog catalog = new DialStyleCatalog();

        // After complication is selected, launch this to select option from data available
        final Intent pickDataIntent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Fashion_Digital");

        // The intent is built before the switch so that types 0–3 can add "type" and "options" to
        // it. Type 4 and unknown types return early and never start it.
        final int itemType = toComplicationId(index);
        switch (itemType) {
            case 0: {
                final String styleableStyleId = "dial_styleable";
                pickDataIntent.putExtra("type", styleableStyleId);
                // A missing key first gets an empty list, so "options" is never null; with no
                // entries the picker receives an empty list.
                if (!catalog.styleElements.containsKey(styleableStyleId)) {
                    Strings.putNewListForKey(catalog.styleElements, styleableStyleId);
                }
                final ArrayList<StyleElement> dataList = catalog.styleElements.get(styleableStyleId);
                pickDataIntent.putExtra("options", dataList);
            } break;

            case 1: {
                final String colorableStyleId = "dial_colorable";
                pickDataIntent.putExtra("type", colorableStyleId);
                if (!catalog.styleElements.containsKey(colorableStyleId)) {
                    Strings.putNewListForKey(catalog.styleElements, colorableStyleId);
                }
                final ArrayList<StyleElement> dataList = catalog.styleElements.get(colorableStyleId);
                pickDataIntent.putExtra("options", dataList);
            } break;

            case 2: {
                final String coloredColorizedStyleId = "info_colorable";
                pickDataIntent.putExtra("type", coloredColorizedStyleId);
                if (!catalog.styleElements.containsKey(coloredColorizedStyleId)) {
                    Strings.putNewListForKey(catalog.styleElements, coloredColorizedStyleId);
                }
                final ArrayList<StyleElement> dataList = catalog.styleElements.get(coloredColorizedStyleId);
                pickDataIntent.putExtra("options", dataList);
            } break;

            case 3: {
                final String digitsColorizedStyleId = "digits_colorable";
                pickDataIntent.putExtra("type", digitsColorizedStyleId);
                if (!catalog.styleElements.containsKey(digitsColorizedStyleId)) {
                    Strings.putNewListForKey(catalog.styleElements, digitsColorizedStyleId);
                }
                final ArrayList<StyleElement> dataList = catalog.styleElements.get(digitsColorizedStyleId);
                pickDataIntent.putExtra("options", dataList);
            } break;

            case 4:
                // Save icon creates a face from the current style
                final Face face = new Face("FS_Fashion_Digital",
                        WatchFaceUtils.getConfigSettings(this, "FS_Fashion_Digital").getJson(),
                        getPackageName(),
                        FSFashionDigitalWatchFaceService.class.getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(FashionDigitalFace.getInstance().captureScreenshot(false)))
                );

                // The face travels as a parcelable extra, and the method returns before
                // startActivity for the picker can run.
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);

                return;    // No data options desired

            default:
                return;
        }

        startActivity(pickDataIntent);
    }

    @Override
    public int getComplicationCount() {
        // Five rows, one for each item type, 0 to 4, handled in the switches above.
        return 5;
    }

    @Override
    public String getComplicationLabel(int index) {
        final int itemType = toComplicationId(index);
        switch (itemType) {
            case 0: return getString(R.string.dial_style);
            case 1: return getString(R.string.dial_color);
            case 2: return getString(R.string.info_color);
            case 3: return getString(R.string.digits_color);
            case 4: return getString(R.string.save_face);

            default: return null;
        }
    }


    @Override
    public WatchFaceRenderer getRenderer() {
        // Returns the same singleton that the watch face service uses as glRenderer, so this
        // screen and the running face act on one object.
        return FashionDigitalFace.getInstance();
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        // Names the service that this configuration screen belongs to.
        return FSFashionDigitalWatchFaceService.class;
    }
}
