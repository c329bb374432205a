/*
 * Config screen for the dashboard digital face, built on ConfigSettingsActivity. Each list
 * position is turned into an id by toComplicationId. Ids 0 and 1 show the face's current colour
 * and open FSItemPickerActivity with that item's key and its options from DashboardStyleCatalog.
 * Id 2 packs the face into a Face record and opens FsCategoryActivity. A Handler created in
 * onCreate posts the ActivityRefresher on resume and drops it on pause.
 */
package com.solrerio.wearables.fs.faces.dashboarddigital;

import app.di.root.WatchFaceUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;

import app.face.dashboard.ActivityRefresher;
import app.face.dashboard.DashboardDigitalWatchFace;
import app.face.dashboard.DashboardStyleCatalog;
import app.watchface.BitmapUtils;
import app.watchface.StyleElement;
import app.watchface.WatchFaceRenderer;
import app.watchface.WatchFaceService2;
import app.watchface.util.Strings;
import app.wear.config.ConfigSettingsActivity;

import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSItemPickerActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;


/**
 * Settings screen of the dashboard digital face: ids 0 text colour, 1 accent colour, 2 save. While
 * the screen is in front, ActivityRefresher refreshes the preview three times, one second apart.
 */
public class FSDashboardDigitalWearableConfigActivity extends ConfigSettingsActivity {
    /**
     * Set to 0 on every resume before the refresher is posted, so each return to the screen starts
     * a fresh count.
     */
    public int state;
    public Handler handler;
    /**
     * One instance, built with this activity. onPause can remove it because it is the same object
     * that onResume posted.
     */
    public final Runnable refresher = new ActivityRefresher(this);

    public static int getState(FSDashboardDigitalWearableConfigActivity activity) {
        return activity.state;
    }

    public static void setState(FSDashboardDigitalWearableConfigActivity activity, int state) {
        activity.state = state;
    }

    public static Handler getHandler(FSDashboardDigitalWearableConfigActivity activity) {
        return activity.handler;
    }

    public static Runnable getRefresher(FSDashboardDigitalWearableConfigActivity activity) {
        return activity.refresher;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler exists only from here on, which onResume and onPause rely on.
        handler = new Handler();
    }

    @Override
    public void onResume() {
        super.onResume();
        state = 0;
        handler.postDelayed(refresher, 1000L);
    }

    @Override
    public void onPause() {
        // Pending refreshes are dropped before the base pause, so none runs while the screen is
        // away.
        handler.removeCallbacks(refresher);
        super.onPause();
    }

    @Override
    public Class<? extends WatchFaceService2> getConfigClass() {
        return FSDashboardDigitalWatchFaceService.class;
    }

    @Override
    public WatchFaceRenderer getRenderer() {
        return DashboardDigitalWatchFace.Companion.getInstance();
    }

    @Override
    public int getComplicationCount() {
        // Ids 0 to 2 are handled below. Any other id gets null for both label and drawable and
        // does nothing when picked.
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
        DashboardDigitalWatchFace face = DashboardDigitalWatchFace.Companion.getInstance();
        switch (toComplicationId(position)) {
            case 0:
                return face.textColor.createDrawable(this);
            case 1:
                return face.accentColor.createDrawable(this);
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
                // Bundles the name "fs_dashboard_digital", its config JSON, this package, the
                // service class name and a circular PNG screenshot.
                Face face = new Face("fs_dashboard_digital",
                        WatchFaceUtils.getConfigSettings(this, "fs_dashboard_digital").getJson(),
                        getPackageName(), FSDashboardDigitalWatchFaceService.class.getName(),
                        BitmapUtils.toPngBytes(BitmapUtils.makeCircular(
                                DashboardDigitalWatchFace.Companion.getInstance().captureScreenshot(false))));
                Strings.startActivityWithParcelable(this, FsCategoryActivity.class, "face", face);
                // Returns so the picker below is not opened.
                return;
            default:
                return;
        }
        Intent intent = Strings.createIntentWithExtra(this, FSItemPickerActivity.class, "watchface", "fs_dashboard_digital");
        // The key must be one that FSItemPickerActivity's switch knows. For example,
        // "text_colorable" leads to its TextColorable cast of this face.
        intent.putExtra("type", type);
        // Looked up by the same key in a new DashboardStyleCatalog, so a key missing from
        // styleElements would send null.
        intent.putExtra("options", new DashboardStyleCatalog().styleElements.get(type));
        startActivity(intent);
    }
}
