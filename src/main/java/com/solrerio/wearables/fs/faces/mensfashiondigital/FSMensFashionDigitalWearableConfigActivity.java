/*
 * Backs the settings screen for the mens fashion digital face with five rows. Ids 0 to 3 each open
 * the item picker for one style key (dial style, dial color, info color, accent color), and id 4
 * saves the face. Labels and drawables follow the same id mapping, and any id outside 0–4 gets
 * null. Current values are read from the MensFashionDialRenderer singleton.
 */
package com.solrerio.wearables.fs.faces.mensfashiondigital;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.watchface.util.Strings;
import app.watchface.fashion.MensFashionDialRenderer;
import app.watchface.fashion.MensFashionDialStyles;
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

import app.di.root.WatchFaceUtils;


public class FSMensFashionDigitalWearableConfigActivity extends ConfigSettingsActivity {
    @Override
    public int getComplicationCount() {
        return 5;
    }

    @Override
    public String getSubtitle() {
        return "FS_Mens_Fashion_Digital";
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return MensFashionDialRenderer.getInstance();
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSMensFashionDigitalWatchFaceService.class;
    }

    @Override
    public String getComplicationLabel(int i) {
        int complicationId = toComplicationId(i);
        if (complicationId == 0) {
            return getString(R.string.dial_style);
        }
        if (complicationId == 1) {
            return getString(R.string.dial_color);
        }
        if (complicationId == 2) {
            return getString(R.string.info_color);
        }
        if (complicationId == 3) {
            return getString(R.string.accent_color);
        }
        if (complicationId != 4) {
            return null;
        }
        return getString(R.string.save_face);
    }

    @Override
    public Drawable getComplicationDrawable(int i) {
        StringBuilder sb = new StringBuilder();
        sb.append("Bind Icon: ");
        sb.append(i);
        // Color rows show a solid swatch from the matching colorized RGBA value when their style
        // id is "colorized", otherwise the style's own drawable.
        MensFashionDialRenderer instance = MensFashionDialRenderer.getInstance();
        int complicationId = toComplicationId(i);
        if (complicationId == 0) {
            return instance.dialStyle.createDrawable(this);
        }
        if (complicationId == 1) {
            return instance.dialColor.styleId.equals("colorized") ? StyleElement.createColorDrawable(this, instance.dialColorizedRgba) : instance.dialColor.createDrawable(this);
        }
        if (complicationId == 2) {
            return instance.infoColor.styleId.equals("colorized") ? StyleElement.createColorDrawable(this, instance.infoColorizedRgba) : instance.infoColor.createDrawable(this);
        } else if (complicationId == 3) {
            return instance.accentColor.styleId.equals("colorized") ? StyleElement.createColorDrawable(this, instance.accentColorizedRgba) : instance.accentColor.createDrawable(this);
        } else if (complicationId != 4) {
            return null;
        } else {
            return getDrawable(R.drawable.ic_save_style);
        }
    }

    @Override
    public void onComplicationSelected(int i) {
        // A new catalog is built on every tap, so the option lists are not kept between
        // selections.
        ColorCatalog mensFashionDialStyles = new MensFashionDialStyles();
        Intent createIntent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Mens_Fashion_Digital");
        int complicationId = toComplicationId(i);
        // Each picker branch sets the type key, creates a list for that key in the catalog if it
        // is missing, and sends that list as "options".
        if (complicationId == 0) {
            createIntent.putExtra("type", "dial_styleable");
            if (!mensFashionDialStyles.styleElements.containsKey("dial_styleable")) {
                Strings.putNewListForKey(mensFashionDialStyles.styleElements, "dial_styleable");
            }
            createIntent.putExtra("options", mensFashionDialStyles.styleElements.get("dial_styleable"));
            startActivity(createIntent);
        } else if (complicationId == 1) {
            createIntent.putExtra("type", "dial_colorable");
            if (!mensFashionDialStyles.styleElements.containsKey("dial_colorable")) {
                Strings.putNewListForKey(mensFashionDialStyles.styleElements, "dial_colorable");
            }
            createIntent.putExtra("options", mensFashionDialStyles.styleElements.get("dial_colorable"));
            startActivity(createIntent);
        } else if (complicationId == 2) {
            createIntent.putExtra("type", "info_colorable");
            if (!mensFashionDialStyles.styleElements.containsKey("info_colorable")) {
                Strings.putNewListForKey(mensFashionDialStyles.styleElements, "info_colorable");
            }
            createIntent.putExtra("options", mensFashionDialStyles.styleElements.get("info_colorable"));
            startActivity(createIntent);
        } else if (complicationId == 3) {
            createIntent.putExtra("type", "accent_colorable");
            if (!mensFashionDialStyles.styleElements.containsKey("accent_colorable")) {
                Strings.putNewListForKey(mensFashionDialStyles.styleElements, "accent_colorable");
            }
            createIntent.putExtra("options", mensFashionDialStyles.styleElements.get("accent_colorable"));
            startActivity(createIntent);
        } else if (complicationId == 4) {
            // The same name serves as the config id, the Face name and the picker's watchface
            // extra. The screenshot is made circular and encoded as PNG before it is stored.
            Face face = new Face("FS_Mens_Fashion_Digital", WatchFaceUtils.getConfigSettings(this, "FS_Mens_Fashion_Digital").getJson(), getPackageName(), FSMensFashionDigitalWatchFaceService.class.getName(), BitmapUtils.toPngBytes(BitmapUtils.makeCircular(MensFashionDialRenderer.getInstance().captureScreenshot(false))));
            Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
        }
    }
}
