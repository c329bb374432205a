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
import launch.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "com.solrerio."})
public class WeatherFacesRefreshTest {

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
        WeatherDataAcquirer.Holder.INSTANCE.unsubscribe(RuntimeEnvironment.getApplication());
    }

    @Test
    public void locationRefreshHandsTheFaceTheNewWeather() {
        Host.setUpWatch(null, false, true, false, "ACCESS_FINE_LOCATION");
        Host.setLocation(40.71, -74.0);

        WatchFaceService.Engine engine = Host.startFace(FSSailDialWatchFaceService.class);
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
}
