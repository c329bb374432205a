/*
 * Checks each of the three Quail Hero face services in turn: its engine is started and put into
 * ambient, its decomposition is captured, every scheduled alarm is fired and Host runs, and the
 * engine must then hold a different decomposition object. Each engine is destroyed before the next
 * face starts.
 */
package com.solrerio.wearables.fs.faces.octogem;

import android.app.AlarmManager;
import android.content.Context;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.decomposition.WatchFaceDecomposition;

import com.solrerio.wearables.fs.faces.octogem.quailhero1.FSQuailHero1WatchFaceService;
import com.solrerio.wearables.fs.faces.octogem.quailhero2.FSQuailHero2WatchFaceService;
import com.solrerio.wearables.fs.faces.octogem.quailhero3.FSQuailHero3WatchFaceService;

import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "com.solrerio."})
public class QuailHeroAlarmTest {

    /** The hourly alarm each Quail Hero service sets reaches its running engine, which rebuilds its ambient decomposition. */
    @Test
    public void theHourlyAlarmRebuildsTheRunningEnginesDecomposition() {
        // Fixes the clock so the face and its alarms start from the same time on every run.
        Host.setTime("2026-12-13T10:09:30");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        for (Class<? extends WatchFaceService> face : java.util.Arrays.asList(FSQuailHero1WatchFaceService.class,
                FSQuailHero2WatchFaceService.class, FSQuailHero3WatchFaceService.class)) {
            WatchFaceService.Engine engine = Host.startFace(face);
            Host.ambient(engine, true);
            WatchFaceDecomposition before = engine.getDecomposition();
            assertNotNull(face.getSimpleName(), before);
            // Fires every alarm the shadow lists rather than picking one, so the check does not
            // depend on which request code or trigger time the service used.
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                alarms.fireAlarm(alarm);
            }
            Host.run(100);
            // assertNotSame compares identity, so a rebuilt decomposition passes even if its
            // content equals the old one.
            assertNotSame(face.getSimpleName(), before, engine.getDecomposition());
            engine.onDestroy();
        }
    }
}
