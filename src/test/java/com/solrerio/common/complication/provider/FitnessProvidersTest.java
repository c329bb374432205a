/*
 * Tests the calories, distance and heart-points complication providers against recorded fitness
 * data, missing permissions and retail mode. Before each test, freshProcess clears the
 * FitnessManager, calories and distance singletons and the heart-points updater's pending requests
 * and registration flag. These live for the whole process and would otherwise carry one test's
 * state into the next.
 */
package com.solrerio.common.complication.provider;

import android.support.wearable.complications.ComplicationData;

import app.complication2.CaloriesUpdater;
import app.complication2.DistanceUpdater;
import app.complication2.HeartPointsUpdater;
import app.fitness.FitnessManager;
import com.solrerio.common.complication.activity.CaloriesPermissionActivity;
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
public class FitnessProvidersTest {

    @Before
    public void freshProcess() {
        FitnessManager.instance = null;
        CaloriesUpdater.instance = null;
        DistanceUpdater.instance = null;
        // The heart-points updater is reset in place rather than set to null, so its request list
        // and registered flag are cleared by hand.
        HeartPointsUpdater.instance.pendingRequests.clear();
        HeartPointsUpdater.instance.registered = false;
        Host.installProviders();
    }

    private static String shortText(ComplicationData data) {
        return data.getShortText().getText(RuntimeEnvironment.getApplication(), 0).toString();
    }

    @Test
    public void caloriesComplicationShowsTheDaysRecordedTotal() {
        Host.setUpWatch(null, false, true, false);
        // The day's total of 1234.5 is shown in thousands with two decimals: 1234.5 / 1000 =
        // 1.2345, sent as "1.23k".
        Host.recordFitness(1234.5f, null, null, null);

        ComplicationData data = Host.requestComplication(CaloriesProviderService.class, 1, ComplicationData.TYPE_SHORT_TEXT).getSentData(1);

        assertEquals("1.23k", shortText(data));
    }

    @Test
    public void permissionAndRetailRules() throws Exception {
        // The second argument of setUpWatch is false here and true in the later call, where the
        // retail values are expected.
        Host.setUpWatch(null, false, true, false);
        // Distance is read only with the location permission: without it nothing is sent.
        assertNull(Host.requestComplication(DistanceProviderService.class, 2, ComplicationData.TYPE_SHORT_TEXT).getSentData(2));
        // A tap on the calories complication without its permissions asks for them.
        ComplicationData calories = Host.requestComplication(CaloriesProviderService.class, 1, ComplicationData.TYPE_SHORT_TEXT).getSentData(1);
        // Host.tapComplication runs the data's tap action; with the permissions missing, that
        // action starts CaloriesPermissionActivity.
        Host.tapComplication(calories);
        assertEquals(CaloriesPermissionActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Retail mode shows the fixed values, and heart points come as a ranged value out of 20.
        Host.setUpWatch(null, true, true, false);
        // With retail on, calories show the fixed "1.99k" whatever was recorded.
        assertEquals("1.99k", shortText(Host.requestComplication(CaloriesProviderService.class, 1, ComplicationData.TYPE_SHORT_TEXT).getSentData(1)));
        ComplicationData heartPoints = Host.requestComplication(HeartPointsProviderService.class, 3, ComplicationData.TYPE_RANGED_VALUE).getSentData(3);
        assertEquals(5f, heartPoints.getValue(), 0f);
        assertEquals(20f, heartPoints.getMaxValue(), 0f);
    }
}
