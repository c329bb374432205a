/*
 * Configuration screen for the classic face with five entries. Ids 0 to 3, after toComplicationId,
 * are dial colour, index style, hand colour and date colour, and id 4 saves the face. Each entry's
 * icon comes from the element the ClassicRenderer holds now. Choosing a style entry opens
 * FSItemPickerActivity with the face name, a category key and that category's options from a fresh
 * DialStyles. Choosing save packages the stored JSON and a circular screenshot into a Face and
 * opens FsCategoryActivity.
 */
package com.solrerio.wearables.qfounder.fs_classic;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import app.watchface.BitmapUtils;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.CaptureRegion;
import app.wear.config.ConfigSettingsActivity;
import watchface.fsclassic.dial.DialStyles;
import watchface.fsclassic.dial.ClassicRenderer;

import app.watchface.util.Strings;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;


public class FSClassicWearableConfigActivity extends ConfigSettingsActivity {
    @Override
    public Drawable getComplicationDrawable(int index) {
        // Each icon is drawn from the renderer's current element, so it follows the face's live
        // state. Any id outside 0 to 4 gets null.
        switch (toComplicationId(index)) {
            case 0:
                return ClassicRenderer.getInstance().dialColor.createDrawable(this);
            case 1:
                return ClassicRenderer.getInstance().dialStyle.createDrawable(this);
            case 2:
                return ClassicRenderer.getInstance().handColor.createDrawable(this);
            case 3:
                return ClassicRenderer.getInstance().dateColor.createDrawable(this);
            case 4:
                return getDrawable(R.drawable.ic_save_style);
            default:
                break;
        }
        return null;
    }

    @Override
    public String getComplicationLabel(int index) {
        // Labels use the same id mapping as the icons above, and any unmapped id gets null.
        switch (toComplicationId(index)) {
            case 0:
                return getString(R.string.dial_color);
            case 1:
                return getString(R.string.style);
            case 2:
                return getString(R.string.hand_color);
            case 3:
                return getString(R.string.date_color);
            case 4:
                return getString(R.string.save_face);
            default:
                break;
        }
        return null;
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        // Ties this screen to the classic service so the base activity configures the right face.
        return FSClassicWatchFaceService.class;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getComplicationCount() {
        // Five entries, matching ids 0 to 4 handled by the switches.
        return 5;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return ClassicRenderer.getInstance();
    }

    @Override
    public void onComplicationSelected(int complicationIndex) {
        // A new catalog is built on every tap, so changes made to its map below do not carry over
        // to the next tap.
        DialStyles colors = new DialStyles(this);
        switch (toComplicationId(complicationIndex)) {
            case 0:
            case 1:
            case 2:
            case 3:
                // One intent serves all four style entries, and the inner switch adds only the
                // category key and its options.
                Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Classic");
                int compId = toComplicationId(complicationIndex);
                switch (compId) {
                    case 0:
                        intent.putExtra("type", "dial_colorable");
                        // Makes sure the key exists before get, so the options extra is the list
                        // the helper put there rather than a missing entry.
                        if(!colors.styleElements.containsKey("dial_colorable"))
                            Strings.putNewListForKey(colors.styleElements, "dial_colorable");
                        intent.putExtra("options", colors.styleElements.get("dial_colorable"));
                        break;

                    case 1:
                        intent.putExtra("type", "index_styleable");
                        if(!colors.styleElements.containsKey("index_styleable"))
                            Strings.putNewListForKey(colors.styleElements, "index_styleable");
                        intent.putExtra("options", colors.styleElements.get("index_styleable"));
                        break;

                    case 2:
                        intent.putExtra("type", "hand_colorable");
                        if(!colors.styleElements.containsKey("hand_colorable"))
                            Strings.putNewListForKey(colors.styleElements, "hand_colorable");
                        intent.putExtra("options", colors.styleElements.get("hand_colorable"));
                        break;

                    case 3:
                        intent.putExtra("type", "date_colorable");
                        if(!colors.styleElements.containsKey("date_colorable"))
                            Strings.putNewListForKey(colors.styleElements, "date_colorable");
                        intent.putExtra("options", colors.styleElements.get("date_colorable"));
                        // Only the date entry sends a mode. It is the enum ordinal as an int, so
                        // the receiver must map it back using the same Region order.
                        intent.putExtra("mode", CaptureRegion.Region.RIGHT.ordinal());
                        break;

                    default:
                        break;
                }
                startActivity(intent);
                break;
            case 4:
                // The Face bundles the face name, its saved JSON, this package, the service class
                // name and a PNG of the renderer's screenshot cropped to a circle.
                Face fac = new Face("FS_Classic", WatchFaceUtils.getConfigSettings(this, "FS_Classic").getJson(), getPackageName(), FSClassicWatchFaceService.class.getName(), BitmapUtils.toPngBytes(BitmapUtils.makeCircular(ClassicRenderer.getInstance().captureScreenshot(false))));
                // Passes the Face under the key "face" to the category screen.
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", fac);
                break;
            default:
                break;
        }
    }
}
