/*
 * Fills the heart-rate preferences file with a reading (average and timestamp) and the tutorial
 * flag, then sends ClearPrefsReceiver an empty intent and checks that only the reading's two keys
 * are gone.
 */
package com.solrerio.wearables.hrm.engine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.watchface.StringIds;
import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClearPrefsReceiverTest {

    @Test
    public void dropsTheStoredReadingAndKeepsTheRest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences(context.getString(StringIds.heartrate_values), Context.MODE_PRIVATE);
        // commit writes synchronously, so the values are stored before the broadcast is sent.
        prefs.edit().putInt("average", 72).putLong("timestamp", 1000L).putBoolean("has_seen_tutorial", true).commit();

        Host.broadcast(ClearPrefsReceiver.class, new Intent());

        assertFalse(prefs.contains("average"));
        assertFalse(prefs.contains("timestamp"));
        // The default of false makes this fail if the receiver removed the flag.
        assertTrue(prefs.getBoolean("has_seen_tutorial", false));
    }
}
