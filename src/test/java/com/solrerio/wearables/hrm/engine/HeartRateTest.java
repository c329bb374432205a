package com.solrerio.wearables.hrm.engine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.wearable.complications.ComplicationData;

import app.onboarding.HeartRateSensor;
import app.watchface.StringIds;
import app.wear.modules.heartrate.engine.sensor.HeartRatePreferences;
import launch.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeartRateTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void freshProcess() {
        HeartRateSensor.instance = null;
        HeartRateSensor.measuring = false;
        HeartRatePreferences.instance = null;
        Host.installProviders();
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(context.getString(StringIds.heartrate_values), Context.MODE_PRIVATE);
    }

    private String complicationText() {
        ComplicationData data = Host.requestComplication(HeartRateComplicationService.class, 1, ComplicationData.TYPE_SHORT_TEXT).getSentData(1);
        return data.getShortText().getText(context, 0).toString();
    }

    private String nextStartedActivity() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void backgroundMeasurementEndsInTheComplicationsBpm() {
        Host.setUpWatch(null, false, true, false, "BODY_SENSORS");

        Host.startJob(HeartRateJobService.class, 1000);
        Host.runWatch(32000, false, 1, ComplicationData.TYPE_SHORT_TEXT, 70, 74, 79);

        assertEquals(74, prefs.getInt("average", 0));
        assertEquals("74 BPM", complicationText());
    }

    @Test
    public void toggleRoutesByPermissionTutorialAndFailures() throws Exception {
        Host.setUpWatch(null, false, false, false);
        Host.broadcast(HeartRateToggleReceiver.class, new Intent());
        assertEquals(DetailActivity.class.getName(), nextStartedActivity());

        // With the permission and the tutorial seen, a tap measures; with no sensor it fails at once.
        Host.setUpWatch(null, false, false, false, "BODY_SENSORS");
        prefs.edit().putBoolean("has_seen_tutorial", true).commit();
        Host.broadcast(HeartRateToggleReceiver.class, new Intent());
        assertNull(nextStartedActivity());
        assertEquals(1, prefs.getInt("failures", 0));
        assertEquals("--", complicationText());

        // From the third failure on, the error screen is shown once.
        prefs.edit().putInt("failures", 3).commit();
        Host.broadcast(HeartRateToggleReceiver.class, new Intent());
        assertEquals(ErrorActivity.class.getName(), nextStartedActivity());
        Host.broadcast(HeartRateToggleReceiver.class, new Intent());
        assertNull(nextStartedActivity());
    }
}
