/*
 * Configuration screen for the FS_Boyfriend face with four entries: dial colour, index style, hand
 * colour and save. Each index is turned into an id by toComplicationId, and the same 0 to 3 ids
 * drive the icon, the label and the click action. Ids 0 to 2 open FSItemPickerActivity for that
 * style type with the catalog's options. Id 3 builds a Face and sends it to FsCategoryActivity.
 * Closing the screen resets the shared renderer.
 */
package com.solrerio.wearables.qfounder.fs_boyfriend;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.dial.colors.DialColorCatalog;
import app.dial.colors.WatchFaceRenderer;
import app.watchface.BitmapUtils;
import app.watchface.ColorCatalog;
import app.watchface.StyleElement;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;
import app.watchface.util.Strings;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;

import java.util.ArrayList;

public class FSBoyfriendWearableConfigActivity extends ConfigSettingsActivity {
	
	@Override
    public int getComplicationCount() {
		// A count of 4 matches ids 0 to 3 handled by the switches in this class.
		return 4;
	}

    @Override
    public Drawable getComplicationDrawable(int index) {
        // The switch works on the converted id, not on the raw position index.
        int id = toComplicationId(index);
        Drawable drawable = null;
        switch (id) {
            case 0:
                drawable = WatchFaceRenderer.getInstance().dialColor.createDrawable(this);
                break;
            case 1:
                drawable = WatchFaceRenderer.getInstance().style.createDrawable(this);
                break;
            case 2:
                drawable = WatchFaceRenderer.getInstance().handColor.createDrawable(this);
                break;
            case 3:
				// The save entry shows a fixed icon instead of a renderer style preview.
				drawable = getDrawable(R.drawable.ic_save_style);
				break;
            default:
                break;
        }
        return drawable;
    }

	@Override
	public void onComplicationSelected(int index) {
		ColorCatalog catalog = new DialColorCatalog(this);
		String key;
		int id = toComplicationId(index);
		switch (id) {
			case 0:
				key = "dial_colorable";
				Intent dialPickerIntent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Boyfriend");
				dialPickerIntent.putExtra("type", key);
				// A missing type key first gets a new list through Strings.putNewListForKey, so
				// the options extra is read from an entry that exists.
				if (!catalog.styleElements.containsKey(key)) {
					Strings.putNewListForKey(catalog.styleElements, key);
				}
				dialPickerIntent.putExtra("options", catalog.styleElements.get(key));
				startActivity(dialPickerIntent);
				break;
			case 1:
				key = "index_styleable";
				Intent indexPickerIntent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Boyfriend");
				indexPickerIntent.putExtra("type", key);
				if (!catalog.styleElements.containsKey(key)) {
					Strings.putNewListForKey(catalog.styleElements, key);
				}
				indexPickerIntent.putExtra("options", catalog.styleElements.get(key));
				startActivity(indexPickerIntent);
				break;
			case 2:
				key = "hand_colorable";
				Intent timePickerIntent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Boyfriend");
				timePickerIntent.putExtra("type", key);
				if (!catalog.styleElements.containsKey(key)) {
					Strings.putNewListForKey(catalog.styleElements, key);
				}
				timePickerIntent.putExtra("options", catalog.styleElements.get(key));
				startActivity(timePickerIntent);
				break;
			case 3:
				// The Face holds the watch face name, the saved config JSON, this package, the
				// service class name and a circular PNG screenshot of the renderer.
				Face face = new Face("FS_Boyfriend",
						WatchFaceUtils.getConfigSettings(this, "FS_Boyfriend").getJson(),
						this.getPackageName(),
						FSBoyfriendWatchFaceService.class.getName(),
						BitmapUtils.toPngBytes(BitmapUtils.makeCircular(WatchFaceRenderer.getInstance().captureScreenshot(false)))
				);
				// The face is handed over under the "face" key so the category screen can store
				// it.
				Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
				break;
		}
	}

    @Override
    public app.watchface.WatchFaceRenderer getRenderer() {
        return WatchFaceRenderer.getInstance();
    }

    @Override
    public String getComplicationLabel(int index) {
        int id = toComplicationId(index);
        String label = null;
        // The label ids line up one for one with the icons in getComplicationDrawable.
        switch (id) {
            case 0:
                label = getString(R.string.dial_color);
                break;
            case 1:
                label = getString(R.string.style);
                break;
            case 2:
                label = getString(R.string.hand_color);
                break;
            case 3:
				label = getString(R.string.save_face);
				break;
            default:
                break;
        }
        return label;
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSBoyfriendWatchFaceService.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared renderer singleton when the config screen is destroyed.
        WatchFaceRenderer.getInstance().reset();
    }
}
