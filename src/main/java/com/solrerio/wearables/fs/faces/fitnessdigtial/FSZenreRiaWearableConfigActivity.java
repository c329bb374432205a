/*
 * Config screen for the ZenreRia face, built on ConfigSettingsActivity with the same flow as the
 * dashboard digital screen. Positions map to ids through toComplicationId. Ids 0 and 1 show the
 * face's colours and open FSItemPickerActivity under the name "fs_fitness_digital" with options
 * from StyleOptions. Id 2 saves a Face record through FsCategoryActivity. uiHandler posts
 * ZenreRiaRetryTask one second after each resume and removes it on pause.
 */
package com.solrerio.wearables.fs.faces.fitnessdigtial;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;

import app.watchface.BitmapUtils;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.watchface.util.Strings;
import app.wear.config.ConfigSettingsActivity;
import app.zenreria.StyleOptions;
import app.zenreria.ZenreRiaFace;
import app.zenreria.ZenreRiaRetryTask;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;


/**
 * Settings screen of the ZenreRia (fitness digital) face: ids 0 text colour, 1 accent colour, 2 save.
 * While the screen is in front, ZenreRiaRetryTask refreshes it three times, one second apart.
 */
public class FSZenreRiaWearableConfigActivity extends ConfigSettingsActivity {
    /**
     * Reset to 0 each time onResume runs, just before the task is posted.
     */
    public int refreshCount;
    public Handler uiHandler;
    /**
     * Created once with this activity. removeCallbacks in onPause finds it because the same object
     * was posted.
     */
    public final Runnable refreshRunnable = new ZenreRiaRetryTask(this);

    public static int getRefreshCount(FSZenreRiaWearableConfigActivity activity) {
        return activity.refreshCount;
    }

    public static void setRefreshCount(FSZenreRiaWearableConfigActivity activity, int refreshCount) {
        activity.refreshCount = refreshCount;
    }

    public static Handler getUiHandler(FSZenreRiaWearableConfigActivity activity) {
        return activity.uiHandler;
    }

    public static Runnable getRefreshRunnable(FSZenreRiaWearableConfigActivity activity) {
        return activity.refreshRunnable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so onResume and onPause must come after onCreate.
        uiHandler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCount = 0;
        uiHandler.postDelayed(refreshRunnable, 1000L);
    }

    @Override
    public void onPause() {
        uiHandler.removeCallbacks(refreshRunnable);
        super.onPause();
    }

    /**
     * A public way to call the base class's refreshPreview.
     */
    public void refresh() {
        refreshPreview();
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSZenreRiaWatchFaceService.class;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return ZenreRiaFace.Companion.getInstance();
    }

    @Override
    public int getComplicationCount() {
        // Three ids, 0 to 2. Any other id yields a null label and drawable and no action.
        return 3;
    }

    @Override
    public String getComplicationLabel(int position) {
        switch (toComplicationId(position)) {
            case 0:
                return getString(R.string.text_color);
            case 1:
                return getString(R.string.accent_color);
            case 2:
                return getString(R.string.save_face);
        }
        return null;
    }

    @Override
    public Drawable getComplicationDrawable(int position) {
        ZenreRiaFace face = ZenreRiaFace.Companion.getInstance();
        switch (toComplicationId(position)) {
            case 0:
                return face.textColor.createDrawable(this);
            case 1:
                // The accent swatch comes from getItem, whereas the text swatch uses a named
                // field.
                return face.getItem().createDrawable(this);
            case 2:
                return getDrawable(R.drawable.ic_save_style);
        }
        return null;
    }

    @Override
    public void onComplicationSelected(int position) {
        String type;
        switch (toComplicationId(position)) {
            case 0:
                type = "text_colorable";
                break;
            case 1:
                type = "accent_colorable";
                break;
            case 2:
                // The record holds the face name, its saved JSON, this package, the service class
                // and a round PNG preview of the current face.
                Face face = new Face("fs_fitness_digital",
                        WatchFaceUtils.getConfigSettings(this, "fs_fitness_digital").getJson(),
                        getPackageName(), FSZenreRiaWatchFaceService.class.getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(
                                ZenreRiaFace.Companion.getInstance().captureScreenshot(false))));
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
                // Returning here skips the picker intent.
                return;
            default:
                return;
        }
        Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "fs_fitness_digital");
        // The key picks the FSItemPickerActivity case. For example, "accent_colorable" goes to its
        // AccentColorable cast of this face.
        intent.putExtra("type", type);
        // The options list is fetched by the same key from a new StyleOptions.
        intent.putExtra("options", new StyleOptions().styleElements.get(type));
        startActivity(intent);
    }
}
