/*
 * Receives a broadcast and deletes the stored heart-rate reading, the "timestamp" and "average"
 * entries, from the heart-rate preferences file; other keys such as "has_seen_tutorial" stay.
 */
package com.solrerio.wearables.hrm.engine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.watchface.StringIds;

public class ClearPrefsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final SharedPreferences prefs = context.getSharedPreferences(
                context.getString(StringIds.heartrate_values),
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.remove("timestamp");
        editor.remove("average");
        // Once cleared, the complication reads an average of 0 and shows "--".
        editor.apply();
    }
}
