/*
 * Robolectric tests of the Blue face's time zone picker: one checks that a tapped city becomes the
 * running face's zone and survives a restart, the other that a saved zone naming no city leaves
 * the face drawing. open() starts the picker for "fs_blue" and then runs layout(), which must
 * finish before centred() can find a row, because the rows are only placed by those passes.
 * centred() maps the row closest to the list's middle back to a CityTimeZone.
 */
package com.solrerio.wearables.fenbetec.fs.util;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.watchface.WatchFaceService;
import android.view.View;

import app.fitness.CityTimeZone;
import app.watchface.fsblue.FsBlueWatchFace;
import app.wear.config.TimeZoneActivity;
import com.solrerio.wearables.fs.faces.blue.FSBlueWatchFaceService;
import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w200dp-h200dp-round-watch-xhdpi", instrumentedPackages = {"app.", "com.solrerio."})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FSTimeZonePickerActivityTest {

    private static ActivityController<FSTimeZonePickerActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FSTimeZonePickerActivity.class).putExtra("watchface", "fs_blue");
        ActivityController<FSTimeZonePickerActivity> picker = Robolectric.buildActivity(FSTimeZonePickerActivity.class, intent).setup().visible();
        // Setup alone leaves the list without placed rows, so centred() would find no children to
        // pick from.
        layout(TimeZoneActivity.getRecyclerView(picker.get()));
        return picker;
    }

    private static void layout(RecyclerView list) {
        // Each pass idles the main looper, so work posted during one layout, such as a scroll or
        // snap, is applied by the next measure and layout.
        for (int i = 0; i < 3; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(Host.SIZE, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(Host.SIZE, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, Host.SIZE, Host.SIZE);
            // Pre-draw listeners run only when dispatched, so calling this lets them act as they
            // would before a real frame.
            list.getViewTreeObserver().dispatchOnPreDraw();
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The zone of the row whose centre is nearest the list's centre. */
    private static CityTimeZone centred(FSTimeZonePickerActivity picker) {
        RecyclerView list = TimeZoneActivity.getRecyclerView(picker);
        View best = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // top + bottom - SIZE is twice the row centre's offset from the list centre, so no
            // halving is needed; if SIZE were 200, a row spanning 80 to 120 gives 80 + 120 - 200 =
            // 0, exactly centred.
            if (best == null || Math.abs(child.getTop() + child.getBottom() - Host.SIZE) < Math.abs(best.getTop() + best.getBottom() - Host.SIZE)) {
                best = child;
            }
        }
        // Adapter positions index zones directly, and the test uses a CityTimeZone ordinal as a
        // position, so both orders must match.
        return TimeZoneActivity.zones[list.getChildAdapterPosition(best)];
    }

    @Test
    public void theZoneTappedBecomesTheRunningBlueFacesZoneAndIsKept() {
        WatchFaceService.Engine engine = Host.startFace(FSBlueWatchFaceService.class);
        ActivityController<FSTimeZonePickerActivity> picker = open();
        // With no zone saved yet, the picker opens centred on NYC.
        assertEquals(CityTimeZone.NYC, centred(picker.get()));

        RecyclerView list = TimeZoneActivity.getRecyclerView(picker.get());
        list.scrollToPosition(CityTimeZone.LA.ordinal());
        // Scrolling only requests the move, so the LA row exists as a view holder after another
        // layout.
        layout(list);
        list.findViewHolderForAdapterPosition(CityTimeZone.LA.ordinal()).itemView.performClick();
        assertTrue(picker.get().isFinishing());
        assertEquals("LA", FsBlueWatchFace.getInstance().getZoneName(0));

        // Kept: the face started again restores the saved zone, and the picker opens on it.
        FsBlueWatchFace.getInstance().setTimeZone(0, "");
        // The in-memory zone was just cleared, so the "LA" read after the restart can only come
        // from what the tap saved.
        picker.pause().stop().destroy();
        engine.onDestroy();
        Host.startFace(FSBlueWatchFaceService.class);
        assertEquals("LA", FsBlueWatchFace.getInstance().getZoneName(0));
        assertEquals(CityTimeZone.LA, centred(open().get()));
    }

    /** A saved zone that is no city of the picker's leaves the GMT hand on local time, and the face draws on. */
    @Test
    public void anUnknownSavedZoneLeavesTheGmtFaceDrawing() {
        // commit() writes synchronously, so the face reads this JSON when it starts on the next
        // line.
        RuntimeEnvironment.getApplication().getSharedPreferences("fs_blue", 0).edit()
                .putString("json", "{\"isGMTToggle\":true,\"timeZone\":\"ATLANTIS\"}").commit();
        WatchFaceService.Engine engine = Host.startFace(FSBlueWatchFaceService.class);
        Host.run(1000);
        assertTrue(FsBlueWatchFace.getInstance().isGmt);
        // ATLANTIS matches no city, so the zone stays at the same NYC default the picker opens on.
        assertEquals("NYC", FsBlueWatchFace.getInstance().getZoneName(0));
        assertTrue(Host.frames(engine) > 0);
    }
}
