/*
 * Robolectric tests drive WeatherComplicationService through Host. Each test sets up a watch with
 * or without the fine-location permission and a fixed location, then requests or activates
 * short-text complications. The tests check the text sent, the tap intent, the permission prompt
 * and the shared acquirer's subscribed flag. The acquirer is a process-wide singleton, so
 * freshProcess resets its fields and the location, Wi-Fi and permission singletons before every
 * test, and leave unsubscribes it after every test; otherwise one test's subscription or stored
 * state would carry into the next.
 */
package app.complication2;

import android.content.Intent;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationManager;

import app.fitness.LocationTracker;
import app.fitness.WeatherDataAcquirer;
import app.fitness.WifiReceiver;
import com.solrerio.common.data.WeatherResponseData;
import com.solrerio.common.ui.PermissionActivity;
import launch.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "com.solrerio."})
public class WeatherComplicationServiceTest {

    // The same object as Holder.INSTANCE, so the fields reset and read here are the ones the
    // service works with.
    private final WeatherDataAcquirer acquirer = WeatherDataAcquirer.Holder.INSTANCE;

    @Before
    public void freshProcess() throws Exception {
        acquirer.subscribed = false;
        acquirer.eventBuilder = new WeatherResponseData();
        LocationTracker.instance = null;
        WifiReceiver.instance = null;
        PermissionActivity.permanentlyDenied = null;
        Host.installProviders();
        // A fixed clock makes every test see the same moment, whenever it is run.
        Host.setTime("2026-12-13T10:09:30");
        Host.startForecastServer();
    }

    // Reads the short text last sent for complication id 1, rendered against the application
    // context at time 0; if nothing has been sent yet, getSentData returns null and this throws a
    // NullPointerException.
    private static String shortText(ComplicationManager manager) {
        return manager.getSentData(1).getShortText().getText(RuntimeEnvironment.getApplication(), 0).toString();
    }

    @org.junit.After
    public void leave() {
        WeatherDataAcquirer.Holder.INSTANCE.unsubscribe(RuntimeEnvironment.getApplication());
    }

    @Test
    public void complicationShowsTheForecastForTheWatchsLocation() {
        Host.setUpWatch(null, false, true, false, "ACCESS_FINE_LOCATION");
        Host.setLocation(48.85, 2.35);

        ComplicationManager manager = Host.requestComplication(WeatherComplicationService.class, 1, ComplicationData.TYPE_SHORT_TEXT);
        // Runs the watch 2000 ms at a time, for at most 15 rounds, while the text still starts
        // with "0", the placeholder shown before any forecast arrives (the second test sees "0°").
        // The bound ends the wait even if no forecast ever comes.
        for (int i = 0; i < 15 && manager.getSentData(1).getShortText().getText(RuntimeEnvironment.getApplication(), 0).toString().startsWith("0"); i++) {
            Host.runWatch(2000, false, 1, ComplicationData.TYPE_SHORT_TEXT);
        }

        // Paris at 09:00 in the service's data: 3.4 C, rain; the watch's locale asks for Fahrenheit.
        assertEquals("38\u00B0", shortText(manager));
        // The tap action's saved intent carries the converted value as an int extra, so the screen
        // it opens gets 38, the same figure the complication shows.
        assertEquals(38, shadowOf(manager.getSentData(1).getTapAction()).getSavedIntent().getIntExtra("TEMPERATURE", 0));
    }

    @Test
    public void withoutPermissionOrLocationNothingIsFetched() {
        Host.setUpWatch(null, false, true, false);
        Host.setLocation(48.85, 2.35);

        ComplicationManager manager = Host.requestComplication(WeatherComplicationService.class, 1, ComplicationData.TYPE_SHORT_TEXT);

        // Without the permission, the request starts PermissionActivity asking for exactly the
        // fine-location permission, and the acquirer never subscribes, so the placeholder "0°" is
        // what gets sent.
        Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), prompt.getComponent().getClassName());
        assertArrayEquals(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, prompt.getStringArrayExtra("PERMISSION"));
        assertFalse(acquirer.subscribed);
        assertEquals("0\u00B0", shortText(manager));

        // With no location stored yet, a fetch stops the refreshes instead of asking the service.
        acquirer.contextRef = new WeakReference<>(RuntimeEnvironment.getApplication());
        assertFalse(acquirer.fetchWeather());
    }

    /** The system removes one of two weather complications: the other one keeps getting the weather. */
    @Test
    public void removingOneOfTwoComplicationsKeepsTheOtherSubscribed() {
        Host.setUpWatch(null, false, true, false, "ACCESS_FINE_LOCATION");
        Host.setLocation(48.85, 2.35);
        // The service is built directly, not through requestComplication, so that two complication
        // ids are activated on one instance and share its subscription.
        WeatherComplicationService service = org.robolectric.Robolectric.buildService(WeatherComplicationService.class).create().get();
        service.dispatchComplicationActivated(1, ComplicationData.TYPE_SHORT_TEXT);
        service.dispatchComplicationActivated(2, ComplicationData.TYPE_SHORT_TEXT);
        Host.run(0);

        // Deactivating id 2 leaves id 1 active, so the subscription must survive; only when the
        // last active id goes does subscribed turn false.
        service.onComplicationDeactivated(2);
        assertTrue(acquirer.subscribed);
        service.onComplicationDeactivated(1);
        assertFalse(acquirer.subscribed);
    }
}
