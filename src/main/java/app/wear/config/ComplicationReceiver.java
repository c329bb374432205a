/*
 * Reacts to a broadcast carrying the expected action and a boolean flag. Only when the flag
 * differs from the owner's stored value does it reload the watch face data, store the flag, update
 * the background option, request provider info and refresh the settings.
 */
package app.wear.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives updates about complication data.
 */
public class ComplicationReceiver extends BroadcastReceiver {
    public final ConfigSettingsActivity owner;

    public ComplicationReceiver(ConfigSettingsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.solrerio.common.ACTION_COMPLICATION_RECEIVER")) {
            // A missing extra reads as false.
            boolean hasSettings = intent.getBooleanExtra("EXTRA_COMPLICATIONS", false);
            // An unchanged flag does nothing, so repeated broadcasts do not cause repeated
            // refreshes.
            if (ConfigSettingsActivity.hasSettings(owner) != hasSettings) {
                if (owner.getRenderer() != null && owner.getRenderer().getComplicationList() != null) {
                    // If the renderer or its list is null, the previous watchface is kept.
                    owner.watchface = owner.getRenderer().getComplicationList();
                }
                ConfigSettingsActivity.setHasSettings(owner, hasSettings);
                // Reads the watchface after it may have been replaced, so the background setting
                // follows the new data.
                ConfigSettingsActivity.setBackgroundEnabled(owner, ConfigSettingsActivity.getWatchface(owner).hasBackground);
                ConfigSettingsActivity.getAdapter(owner).requestProviderInfo();
                ConfigSettingsActivity.refreshSettings(owner);
            }
        }
    }
}
