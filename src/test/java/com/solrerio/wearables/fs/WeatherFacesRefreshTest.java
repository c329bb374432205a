/*
 * Runs the sail-dial face against a local forecast server with a fixed time and controlled
 * location, permissions and network. It checks when new weather reaches the renderer's
 * weatherCode. The tests cover a first location-based fetch, a periodic job run after the watch
 * moves, a job held up first by a missing permission and then by no fix, and a refresh that waits
 * for network and switches temperature unit with the locale. Process-wide singletons are reset
 * before each test, and the weather subscription is dropped after it.
 */
package com.solrerio.wearables.fs;

import android.support.wearable.complications.ComplicationData;
import android.support.wearable.watchface.WatchFaceService;

import app.fitness.LocationTracker;
import app.fitness.WeatherDataAcquirer;
import app.fitness.WifiReceiver;
import app.watchface.fs.SailDialRenderer;
import com.solrerio.common.data.CheckPermissionActivity;
import com.solrerio.common.data.WeatherData;
import com.solrerio.common.data.WeatherResponseData;
import com.solrerio.common.data.service.DataJobService;
import launch.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "com.solrerio."})
public class WeatherFacesRefreshTest {

    // These singletons outlive a test in the same JVM. Resetting them makes each test start the
    // way a new process would, instead of reusing a subscription, tracker or receiver left by the
    // previous test.
    @Before
    public void freshProcess() throws Exception {
        WeatherDataAcquirer.Holder.INSTANCE.subscribed = false;
        WeatherDataAcquirer.Holder.INSTANCE.eventBuilder = new WeatherResponseData();
        LocationTracker.instance = null;
        WifiReceiver.instance = null;
        Host.installProviders();
        Host.setTime("2026-12-13T10:09:30");
        Host.startForecastServer();
    }

    @org.junit.After
    public void leave() {
        // Unsubscribing here keeps listeners from one test from reaching the next.
        WeatherDataAcquirer.Holder.INSTANCE.unsubscribe(RuntimeEnvironment.getApplication());
    }

    @Test
    public void locationRefreshHandsTheFaceTheNewWeather() {
        Host.setUpWatch(null, false, true, false, "ACCESS_FINE_LOCATION");
        Host.setLocation(40.71, -74.0);

        WatchFaceService.Engine engine = Host.startFace(FSSailDialWatchFaceService.class);
        // Polls at most 15 watch runs of 2000 ms, stopping as soon as snow arrives. If it never
        // does, the assertion after the loop fails.
        for (int i = 0; i < 15 && SailDialRenderer.getInstance().weatherCode != WeatherData.WeatherCode.SNOW; i++) {
            Host.runWatch(2000, false, 1, ComplicationData.TYPE_SHORT_TEXT);
        }

        // New York at 09:00 in the forecast service's data: snow.
        assertEquals(WeatherData.WeatherCode.SNOW, SailDialRenderer.getInstance().weatherCode);
        engine.onDestroy();
    }

    @Test
    public void withoutLocationPermissionTheFaceAsksAndDoesNotSubscribe() {
        Host.setUpWatch(null, false, true, false);

        WatchFaceService.Engine engine = Host.startFace(FSSailDialWatchFaceService.class);
        Host.run(1000);

        assertEquals(CheckPermissionActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(WeatherDataAcquirer.Holder.INSTANCE.subscribed);
        engine.onDestroy();
    }

    private static void awaitFaceWeather(WeatherData.WeatherCode code) {
        // At most 30 runs of 2000 ms; the loop ends early once the code matches, and the assertion
        // reports a timeout as a mismatch.
        for (int i = 0; i < 30 && SailDialRenderer.getInstance().weatherCode != code; i++) {
            Host.runWatch(2000, false, 1, ComplicationData.TYPE_SHORT_TEXT);
        }
        assertEquals(code, SailDialRenderer.getInstance().weatherCode);
    }

    private static double storedLatitude() {
        // The latitude is kept as the raw bits of a double in a long preference; the comparisons
        // below use a 1e-9 tolerance.
        return Double.longBitsToDouble(android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getLong("lat", 0));
    }

    @Test
    public void hourlyJobTakesANewFixAndHandsTheFaceItsForecast() {
        // At night the app's own refresh comes every 90 minutes; the location job every hour.
        Host.setTime("2026-12-13T22:00:00");
        Host.setUpWatch(null, false, true, false, "ACCESS_FINE_LOCATION");
        Host.setLocation(40.71, -74.0);
        WatchFaceService.Engine engine = Host.startFace(FSSailDialWatchFaceService.class);
        awaitFaceWeather(WeatherData.WeatherCode.CLOUDY); // New York at 21:00

        Host.setLocation(35.68, 139.65); // the watch is in Tokyo when the job is due
        // The location moves before the job runs, so the new fix and the stored latitude can come
        // only from the job.
        assertNotNull(Host.passJobPeriod(0));
        Host.startJob(DataJobService.class, 0);

        awaitFaceWeather(WeatherData.WeatherCode.FOG1); // Tokyo at 21:00
        assertEquals(35.68, storedLatitude(), 1e-9);
        engine.onDestroy();
    }

    @Test
    public void jobWaitsForTheLocationPermissionThenForAFix() {
        Host.setTime("2026-12-13T22:00:00");
        Host.setUpWatch(null, false, true, false, "ACCESS_FINE_LOCATION");
        Host.setLocation(40.71, -74.0);
        WatchFaceService.Engine engine = Host.startFace(FSSailDialWatchFaceService.class);
        awaitFaceWeather(WeatherData.WeatherCode.CLOUDY);

        // The permission taken back: the job's request waits and nothing is fetched.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.ACCESS_FINE_LOCATION");
        // With the permission denied, the job's run must leave the stored latitude at the first
        // location.
        Host.setLocation(35.68, 139.65);
        assertNotNull(Host.passJobPeriod(0));
        Host.startJob(DataJobService.class, 0);
        Host.runWatch(2000, false, 1, ComplicationData.TYPE_SHORT_TEXT);
        assertEquals(40.71, storedLatitude(), 1e-9);

        // Granted again with location off: the request reaches the location service and waits for a fix.
        android.location.LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        Host.settle(() -> !shadowOf(locations).getLocationRequests(android.location.LocationManager.GPS_PROVIDER).isEmpty(), 15000);
        Host.runWatch(1000, false, 1, ComplicationData.TYPE_SHORT_TEXT);
        assertEquals(40.71, storedLatitude(), 1e-9);
        assertEquals(WeatherData.WeatherCode.CLOUDY, SailDialRenderer.getInstance().weatherCode);

        // Setting a location now supplies the fix the waiting request receives, and the face moves
        // to that place's weather.
        Host.setLocation(35.68, 139.65);
        awaitFaceWeather(WeatherData.WeatherCode.FOG1);
        engine.onDestroy();
    }

    @Test
    public void refreshWaitsForWifiAndFollowsTheLanguage() throws Exception {
        Host.setUpWatch(null, false, true, false, "ACCESS_FINE_LOCATION");
        Host.setLocation(-33.87, 151.2);
        Host.network(false); // Wi-Fi off and no phone
        WatchFaceService.Engine engine = Host.startFace(FSSailDialWatchFaceService.class);
        // After a failed fetch and its retry the refresh stops and listens for Wi-Fi.
        for (int i = 0; i < 30 && (WifiReceiver.instance == null || WifiReceiver.instance.listener == null); i++) {
            // The loop stops once WifiReceiver exists and has a listener, or after 30 runs.
            Host.runWatch(2000, false, 1, ComplicationData.TYPE_SHORT_TEXT);
        }
        assertNotNull(WifiReceiver.instance.listener);
        // A null result shows that no weather was built while the network was off.
        assertNull(WeatherDataAcquirer.Holder.INSTANCE.buildWeatherData());

        Host.network(true);
        // Restoring the network and sending the connectivity broadcast must restart the refresh
        // that stopped to wait.
        Host.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        awaitFaceWeather(WeatherData.WeatherCode.SUNNY2); // Sydney at 09:00

        assertEquals(WeatherData.TemperatureUnit.IMPERIAL, WeatherDataAcquirer.Holder.INSTANCE.getTempUnit());
        java.util.Locale before = java.util.Locale.getDefault();
        // The default locale is restored in finally, so a failure here does not leave the French
        // locale set for later tests.
        try {
            Host.setLocale("fr-FR");
            Host.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_LOCALE_CHANGED));
            assertEquals(WeatherData.TemperatureUnit.METRIC, WeatherDataAcquirer.Holder.INSTANCE.getTempUnit());
        } finally {
            java.util.Locale.setDefault(before);
        }
        engine.onDestroy();
    }
}
