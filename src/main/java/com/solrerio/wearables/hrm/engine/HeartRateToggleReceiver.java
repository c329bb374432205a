/*
 * Handles taps on the heart-rate complication and manual toggle broadcasts. Without BODY_SENSORS,
 * or before the tutorial has been seen, it opens the detail screen. After three or more failures
 * it opens the error screen once and records "has_shown_error". Otherwise it activates the sensor,
 * passing on the "isManual" extra.
 */
package com.solrerio.wearables.hrm.engine;

import android.support.v4.content.ContextCompat;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import app.wear.modules.heartrate.engine.sensor.HeartRatePreferences;
import app.onboarding.HeartRateSensor;

public class HeartRateToggleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final boolean canWriteHeartRate;
        final HeartRatePreferences prefs = HeartRatePreferences.getInstance(context);
        canWriteHeartRate = ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.BODY_SENSORS) == PackageManager.PERMISSION_GRANTED;

        boolean hasSeenTutorial = prefs.preferences.getBoolean("has_seen_tutorial", false);
        boolean hasShownError = prefs.preferences.getBoolean("has_shown_error", false);
        final int failures = prefs.preferences.getInt("failures", 0);

        final boolean isManual;
        if (intent != null) {
            // A missing extra, as on complication taps from getToggleIntent, or a null intent
            // counts as manual.
            isManual = intent.getBooleanExtra("isManual", true);
        } else {
            isManual = true;
        }

        if (!canWriteHeartRate || !hasSeenTutorial) {
            final Intent detailIntent = new Intent(context, DetailActivity.class);
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(detailIntent);
        } else if (failures >= 3 && !hasShownError) {
            final Intent errorIntent = new Intent(context, ErrorActivity.class);
            errorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(errorIntent);
            final SharedPreferences.Editor editor = prefs.preferences.edit();
            editor.putBoolean("has_shown_error", true);
            editor.apply();
        } else {
            String failuresLog = "onReceive: failures " + failures;
            HeartRateSensor.setActive(context, isManual);
        }
    }

    /**
     * Uses the complication id as the request code so each complication keeps a distinct
     * PendingIntent; FLAG_UPDATE_CURRENT reuses an existing one for that id.
     */
    public static PendingIntent getToggleIntent(Context context, int complicationId) {
        return PendingIntent.getBroadcast(
                context,
                complicationId,
                new Intent(context, HeartRateToggleReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Builds an explicit intent for this receiver with the isManual flag set, ready for a caller
     * to broadcast.
     */
    public static Intent buildManualToggleIntent(Context context, boolean isManual) {
        final Intent intent = new Intent(context, HeartRateToggleReceiver.class);
        intent.putExtra("isManual", isManual);
        return intent;
    }
}
