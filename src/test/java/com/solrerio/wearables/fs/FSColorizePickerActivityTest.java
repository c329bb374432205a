/*
 * Tests the colour picker reached from the Bold face's settings. openDialColour clicks the dial
 * colour item in the settings list and returns the intent it starts. The tests build
 * FSColorizePickerActivity from that intent, lay out its ColorPickerView at Host.SIZE and send it
 * raw touch events. The first test checks that a pick reaches the running face's DialRenderer
 * matrix after a pause and comes back when the face is started again. The second checks that
 * touches off the rings change nothing and that onColorChanged drops alpha and scales channels to
 * 0..1.
 */
package com.solrerio.wearables.fs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.watchface.WatchFaceService;
import android.view.MotionEvent;
import android.view.View;

import app.watchface.bold.DialRenderer;
import app.wear.config.ColorPreviewActivity;
import app.wear.config.ConfigSettingsActivity;
import com.solrerio.common.ui.ColorPickerView;
import com.solrerio.wearables.fs.bold.FSBoldWatchFaceService;
import com.solrerio.wearables.fs.bold.FSBoldWearableConfigActivity;
import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w200dp-h200dp-round-watch-xhdpi", instrumentedPackages = {"app.", "com.solrerio."})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FSColorizePickerActivityTest {

    /** Opens the Bold face's settings over the running face and clicks the dial colour item. */
    private static Intent openDialColour(ActivityController<? extends Activity> settings) {
        RecyclerView list = ConfigSettingsActivity.getRecyclerView((ConfigSettingsActivity) settings.get());
        // Position 1 is scrolled to and the list laid out as a Host.SIZE square before idling,
        // since RecyclerView binds only holders it has laid out.
        list.scrollToPosition(1);
        list.measure(0, 0);
        list.layout(0, 0, Host.SIZE, Host.SIZE);
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        return shadowOf(settings.get()).getNextStartedActivity();
    }

    // Sends one MotionEvent whose down time and event time are both now, with no meta state; the
    // result says whether the view consumed it.
    private static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    // An exact Host.SIZE square measure gives the wheel a known size, from which its rings are
    // placed before any touch.
    private static ColorPickerView laidOut(FSColorizePickerActivity picker) {
        ColorPickerView wheel = picker.colorPicker;
        wheel.measure(View.MeasureSpec.makeMeasureSpec(Host.SIZE, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Host.SIZE, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, Host.SIZE, Host.SIZE);
        return wheel;
    }

    @Test
    public void aColourPickedForTheRunningFaceChangesItAndIsKept() throws Exception {
        WatchFaceService.Engine engine = Host.startFace(FSBoldWatchFaceService.class);
        ActivityController<? extends Activity> settings = Host.startActivity(FSBoldWearableConfigActivity.class, null);
        Intent open = openDialColour(settings);
        assertEquals(FSColorizePickerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("FS_Bold", open.getStringExtra("watchface"));
        assertEquals("dial_colorable", open.getStringExtra("type"));

        ActivityController<FSColorizePickerActivity> controller = Robolectric.buildActivity(FSColorizePickerActivity.class, open).setup();
        ColorPickerView wheel = laidOut(controller.get());
        // A copy is kept so that later changes to the face's matrix cannot alter this baseline.
        float[] before = DialRenderer.getInstance().getMatrix().clone();
        // A hue on the upper ring, a lightness half way round the lower one; the wheel shows it.
        int middle = Host.SIZE / 2, edge = Host.SIZE / 2 - 10;
        // At -1 radian, cos is about 0.54 and sin about -0.84; since screen y grows downward, the
        // touch lands up and to the right on the ring, at radius edge from the centre. Lifting at
        // the centre ends the gesture.
        touch(wheel, MotionEvent.ACTION_DOWN, middle + edge * (float) Math.cos(-1.0), middle + edge * (float) Math.sin(-1.0));
        touch(wheel, MotionEvent.ACTION_UP, middle, middle);
        touch(wheel, MotionEvent.ACTION_DOWN, middle, middle + edge);
        touch(wheel, MotionEvent.ACTION_UP, middle, middle);
        wheel.draw(new Canvas(Bitmap.createBitmap(Host.SIZE, Host.SIZE, Bitmap.Config.ARGB_8888)));
        float[] picked = ColorPreviewActivity.getColorValues(controller.get()).clone();
        // The sums of the first three channels must differ by more than 0.01, a rough sign that
        // the pick moved the colour away from the face's current one.
        assertNotEquals(before[0] + before[1] + before[2], picked[0] + picked[1] + picked[2], 0.01f);
        // The pick reaches the face after the picker's short pause.
        for (int i = 0; i < 40 && !java.util.Arrays.equals(picked, DialRenderer.getInstance().getMatrix()); i++) {
            // Each round sleeps 20 ms of real time and runs Host for 50 ms; 40 rounds allow up to
            // about 0.8 s of real time and 2 s of run time.
            Thread.sleep(20);
            Host.run(50);
        }
        assertArrayEquals(picked, DialRenderer.getInstance().getMatrix(), 0f);

        // Kept: the face started again restores the saved colour.
        controller.pause().stop().destroy();
        settings.pause().stop().destroy();
        // The live matrix is set back to the baseline before the face is restarted, so the final
        // match can only come from the stored choice.
        DialRenderer.getInstance().setMatrix(before);
        engine.onDestroy();
        Host.startFace(FSBoldWatchFaceService.class);
        assertArrayEquals(picked, DialRenderer.getInstance().getMatrix(), 0f);
    }

    @Test
    public void theWheelTakesTouchesOnItsRingsOnlyAndGivesOpaqueColours() {
        Host.startFace(FSBoldWatchFaceService.class);
        Intent open = openDialColour(Host.startActivity(FSBoldWearableConfigActivity.class, null));
        FSColorizePickerActivity picker = Robolectric.buildActivity(FSColorizePickerActivity.class, open).setup().get();
        ColorPickerView wheel = laidOut(picker);

        // Inside the rings, or in the gap between their ends, a touch picks nothing.
        float hue = wheel.hueAngle, lightness = wheel.saturationAngle;
        // The exact centre lies inside the rings, and 2 px from the right edge at mid-height lies
        // in the gap; both touches are refused and both angles stay exactly as they were.
        assertFalse(touch(wheel, MotionEvent.ACTION_DOWN, Host.SIZE / 2f, Host.SIZE / 2f));
        assertFalse(touch(wheel, MotionEvent.ACTION_DOWN, Host.SIZE - 2, Host.SIZE / 2f));
        assertEquals(hue, wheel.hueAngle, 0f);
        assertEquals(lightness, wheel.saturationAngle, 0f);

        // A colour from the wheel loses its alpha and comes in 0..1 channels.
        picker.onColorChanged(0x80ff8000);
        // From 0x80ff8000 the alpha byte 0x80 is dropped and alpha set to 1; red 0xff gives 1,
        // green 0x80 gives 128/255 and blue 0 gives 0.
        assertArrayEquals(new float[]{1f, 128f / 255, 0f, 1f}, ColorPreviewActivity.getColorValues(picker), 1e-6f);
    }
}
