/*
 * Drives the Roulette face's configuration screen through six slots, numbered 0 to 5 after
 * toComplicationId: mask style, hour, minute, second and ring color, then a save action. For slots
 * 0 to 4, the label, the preview drawn from the current DefenderDialHolder element and the picker
 * launched on selection all share one mapping. The picker receives the catalog key as type plus
 * that key's option list. Slot 5 packages the saved FS_Roulette JSON and a screenshot into a Face
 * and hands it to the category screen.
 */
package com.solrerio.wearables.qfounder.fs_roulette;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;
import app.watchface.util.Strings;
import roulette.render.ColorPresets;
import roulette.render.DefenderDialHolder;
import app.watchface.BitmapUtils;
import app.watchface.ColorCatalog;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.wear.config.ConfigSettingsActivity;

public class FSRouletteWearableConfigActivity extends ConfigSettingsActivity {

    /**
     * Six slots, matching ids 0 to 5 handled by the label, drawable and selection methods.
     */
    @Override
    public int getComplicationCount() {
        return 6;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return DefenderDialHolder.getInstance();
    }

    @Override
    public String getComplicationLabel(int pos) {
        // pos2 first holds the slot id and is then reused for the string resource id; for example,
        // id 3 becomes R.string.second_color, while any id outside 0 to 5 returns null without
        // calling getString.
        int pos2 = this.toComplicationId(pos);
        switch(pos2) {
            case 0: {
                pos2 = R.string.mask_style;
                break;
            }
            case 1: {
                pos2 = R.string.hour_color;
                break;
            }
            case 2: {
                pos2 = R.string.minute_color;
                break;
            }
            case 3: {
                pos2 = R.string.second_color;
                break;
            }
            case 4: {
                pos2 = R.string.ring_color;
                break;
            }
            case 5: {
                pos2 = R.string.save_face;
                break;
            }
            default: {
                return null;
            }
        }

        return this.getString(pos2);
    }

    @Override
    public Drawable getComplicationDrawable(int pos) {
        DefenderDialHolder dialRenderer = DefenderDialHolder.getInstance();
        pos = this.toComplicationId(pos);
        // The nested checks amount to a switch on the id: ids 0 (mask), 1 (hour), 2 (minute), 3
        // (second) and 4 (ring) draw the holder's current element, 5 draws the save icon, and any
        // other id falls through to null.
        if(pos != 0) {
            if(pos != 1) {
                if(pos != 2) {
                    if(pos != 3) {
                        if(pos != 4) {
                            if(pos == 5) {
                                return this.getDrawable(R.drawable.ic_save_style);
                            }
                        } else {
                            return dialRenderer.ringColor.createDrawable(this);
                        }
                    } else {
                        return dialRenderer.secondColor.createDrawable(this);
                    }
                } else {
                    return dialRenderer.minuteColor.createDrawable(this);
                }
            } else {
                return dialRenderer.hourColor.createDrawable(this);
            }
        } else {
            return dialRenderer.maskStyle.createDrawable(this);
        }
        return null;
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSRouletteWatchFaceService.class;
    }

    @Override
    public void onComplicationSelected(int pos) {
        // A new ColorPresets catalog is built on every selection, so the option lists sent to the
        // picker come from this fresh catalog.
        ColorCatalog catalog = new ColorPresets(this);
        pos = this.toComplicationId(pos);
        if(pos != 0) {
            if(pos != 1) {
                if(pos != 2) {
                    if(pos != 3) {
                        if(pos != 4) {
                            if(pos == 5) {
                                // Save action: the Face carries the name FS_Roulette, the JSON
                                // returned by the FS_Roulette config's getJson, this package, the
                                // service class name and PNG bytes of a circular screenshot from
                                // the holder. It is sent to FsCategoryActivity as the parcelable
                                // extra "face".
                                Face theFace = new Face(
                                        "FS_Roulette",
                                        WatchFaceUtils.getConfigSettings(FSRouletteWearableConfigActivity.this, "FS_Roulette").getJson(),
                                        this.getPackageName(),
                                        FSRouletteWatchFaceService.class.getName(),
                                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(DefenderDialHolder.getInstance().captureScreenshot(false))));
                                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", theFace);
                            }
                        } else {
                            // Each picker intent names the face with the "watchface" extra and the
                            // slot's catalog key as "type"; the same key is used to look up the
                            // "options" list.
                            Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Roulette");
                            intent.putExtra("type", "ring_colorable");
                            // When the catalog has no list under the key, one is put first, so
                            // "options" gets an entry from the map instead of a missing value.
                            if(!catalog.styleElements.containsKey("ring_colorable")) {
                                Strings.putNewListForKey(catalog.styleElements, "ring_colorable");
                            }

                            intent.putExtra("options", catalog.styleElements.get("ring_colorable"));

                            this.startActivity(intent);
                        }
                    } else {
                        Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Roulette");

                        intent.putExtra("type", "second_colorable");
                        if(!catalog.styleElements.containsKey("second_colorable")) {
                            Strings.putNewListForKey(catalog.styleElements, "second_colorable");
                        }

                        intent.putExtra("options", catalog.styleElements.get("second_colorable"));

                        this.startActivity(intent);
                    }
                } else {
                    Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Roulette");

                    intent.putExtra("type", "minute_colorable");
                    if(!catalog.styleElements.containsKey("minute_colorable")) {
                        Strings.putNewListForKey(catalog.styleElements, "minute_colorable");
                    }

                    intent.putExtra("options", catalog.styleElements.get("minute_colorable"));

                    this.startActivity(intent);
                }
            } else {
                Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Roulette");

                intent.putExtra("type", "hour_colorable");
                if(!catalog.styleElements.containsKey("hour_colorable")) {
                    Strings.putNewListForKey(catalog.styleElements, "hour_colorable");
                }

                intent.putExtra("options", catalog.styleElements.get("hour_colorable"));

                this.startActivity(intent);
            }
        } else {
            // Slot 0 opens the picker on mask_styleable, the same key
            // FSRouletteConfigSettings.onLoad uses to apply the saved mask style.
            Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "FS_Roulette");

            intent.putExtra("type", "mask_styleable");
            if(!catalog.styleElements.containsKey("mask_styleable")) {
                Strings.putNewListForKey(catalog.styleElements, "mask_styleable");
            }

            intent.putExtra("options", catalog.styleElements.get("mask_styleable"));

            this.startActivity(intent);
        }
    }
}
