/*
 * Tests the Cory face engine through Host. The checks cover the watch face style, the active
 * complication ids and default providers it registers, and that its GL renderer is the
 * CoryFaceRenderer singleton and draws frames. They also cover how taps map to complication
 * bounds, that ambient mode halts the frame count, and that retail mode keeps the default
 * providers. Taps are sent at a slot's bounds centre, both coordinates scaled by
 * RenderDefaults.fontScaleX, the same factor that centre uses.
 */
package com.solrerio.wearables.fs;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.watchface.WatchFaceService;
import android.view.Gravity;

import app.text.render.RenderDefaults;
import app.watchface.WatchFaceService2;
import app.watchface.fs.CoryFaceRenderer;
import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.", "com.solrerio."})
public class FSCoryWatchFaceServiceTest {

    @Test
    public void setsUpItsSlotsDrawsAtTheWatchTimeAndFollowsTapsAndAmbient() {
        Host.setTime("2026-12-13T10:09:30");
        WatchFaceService.Engine engine = Host.startFace(FSCoryWatchFaceService.class);
        Host.run(1000);
        WatchFaceService2.Engine face = (WatchFaceService2.Engine) engine;

        assertTrue(engine.getWatchFaceStyle().getAcceptsTapEvents());
        assertEquals(Gravity.TOP, engine.getWatchFaceStyle().getStatusBarGravity());
        // assertArrayEquals also checks the order in which the ids are registered: 0, then 2, then
        // 1.
        assertArrayEquals(new int[]{0, 2, 1}, engine.getActiveComplications());
        // Slot 2 defaults to system provider 1, and slot 1's default asks for short text.
        assertEquals(1, engine.getDefaultProviders().get(2).systemProvider);
        assertEquals(ComplicationData.TYPE_SHORT_TEXT, engine.getDefaultProviders().get(1).type);
        assertSame(CoryFaceRenderer.getInstance(), face.glRenderer);
        // Hour 10 comes from the 10:09:30 clock set at the start of this test.
        assertEquals(10, face.glRenderer.getHourOfDay());
        assertTrue(Host.frames(engine) > 0);

        // A tap on a complication that holds data with a tap action sends that action.
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), FSCoryWearableConfigActivity.class);
        // The tap action opens the face's own config activity, so the started intent can be
        // recognised by its class name.
        ComplicationData data = new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText("42"))
                .setTapAction(PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, opened, PendingIntent.FLAG_IMMUTABLE))
                .build();
        // Running 100 ms after dispatching lets the slot hold the data before its bounds are read
        // and tapped.
        engine.dispatchComplicationData(0, data);
        Host.run(100);
        RectF bounds = face.complicationRepository.getComplication(0).bounds;
        Host.tap(engine, (int) (bounds.centerX() * RenderDefaults.fontScaleX), (int) (bounds.centerY() * RenderDefaults.fontScaleX));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(FSCoryWearableConfigActivity.class.getName(), started.getComponent().getClassName());

        // Ambient stops the frame loop; leaving it draws again.
        Host.ambient(engine, true);
        // Counting starts only after 1 s in ambient. The next 3 s must add no frame, and 1 s after
        // leaving ambient the count must have grown.
        assertTrue(engine.isInAmbientMode());
        Host.run(1000);
        int frames = Host.frames(engine);
        Host.run(3000);
        assertEquals(frames, Host.frames(engine));
        Host.ambient(engine, false);
        Host.run(1000);
        assertFalse(engine.isInAmbientMode());
        assertTrue(Host.frames(engine) > frames);
    }

    // Returns the touch point for a slot: its bounds' centre scaled by fontScaleX, with each
    // coordinate truncated to int.
    private static int[] centre(WatchFaceService2.Engine face, int slot) {
        RectF bounds = face.complicationRepository.getComplication(slot).bounds;
        return new int[]{(int) (bounds.centerX() * RenderDefaults.fontScaleX), (int) (bounds.centerY() * RenderDefaults.fontScaleX)};
    }

    @Test
    public void aTapActsOnlyOnAFilledComplicationWhereTheTouchBegan() {
        WatchFaceService.Engine engine = Host.startFace(FSCoryWatchFaceService.class);
        WatchFaceService2.Engine face = (WatchFaceService2.Engine) engine;
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), FSCoryWearableConfigActivity.class);
        PendingIntent action = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, opened, PendingIntent.FLAG_IMMUTABLE);
        engine.dispatchComplicationData(0, new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                .setShortText(ComplicationText.plainText("1")).setTapAction(action).build());
        // TYPE_EMPTY data carries no tap action, so the empty slot has nothing to start.
        engine.dispatchComplicationData(2, new ComplicationData.Builder(ComplicationData.TYPE_EMPTY).build());
        Host.run(100);
        int[] filled = centre(face, 0);
        int[] empty = centre(face, 2);

        // Touch on one complication, lift on another: no tap.
        engine.dispatchTapCommand(WatchFaceService.TAP_TYPE_TOUCH, empty[0], empty[1], 0);
        // A touch begun on the empty slot and finished as a tap on the filled one counts for
        // neither slot, because a tap acts only where its touch began.
        engine.dispatchTapCommand(WatchFaceService.TAP_TYPE_TAP, filled[0], filled[1], 0);
        // An empty complication is never hit.
        Host.tap(engine, empty[0], empty[1]);
        // This null covers both the split gesture and the full tap on the empty slot.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A full tap on the filled slot does start its action's activity.
        Host.tap(engine, filled[0], filled[1]);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void retailModeLeavesTheSlotsOfAFaceWithoutARetailComplication() {
        WatchFaceService.Engine engine = Host.startFace(FSCoryWatchFaceService.class);
        Bundle properties = new Bundle();
        properties.putBoolean("in_retail_mode", true);
        // The "in_retail_mode" property reaches the engine's service, which records it in
        // inRetailMode.
        engine.dispatchPropertiesChanged(properties);
        assertTrue(((WatchFaceService2.Engine) engine).service.inRetailMode);
        // Retail mode leaves all three default providers as they were, with slot 2 still on system
        // provider 1.
        assertEquals(3, engine.getDefaultProviders().size());
        assertEquals(1, engine.getDefaultProviders().get(2).systemProvider);
    }
}
