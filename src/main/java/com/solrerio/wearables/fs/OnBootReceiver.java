/*
 * Receives broadcasts to update the watch-face component states on every delivery. For
 * BOOT_COMPLETED, a null intent or an intent with no action, it also obtains the
 * SharedPrefsManager instance.
 */
package com.solrerio.wearables.fs;

import app.di.root.WatchFaceUtils;
import app.ui.common.SharedPrefsManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.watchface.util.Strings;

public class OnBootReceiver extends BroadcastReceiver {
    public OnBootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("FSOnBootReceiver", Strings.newStringBuilder("- onReceive ").append(intent != null ? intent.getAction() : "").toString());
        WatchFaceUtils.updateComponentStates(context);
        // Only a non-null action other than BOOT_COMPLETED (compared ignoring case) returns early.
        // Component states have already been updated either way.
        if (intent != null && intent.getAction() != null && !intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
            Log.i("FSOnBootReceiver", "- onReceive done");
            return;
        }

        SharedPrefsManager.getInstance(context);
        Log.i("FSOnBootReceiver", "- onReceive done");
    }
}
