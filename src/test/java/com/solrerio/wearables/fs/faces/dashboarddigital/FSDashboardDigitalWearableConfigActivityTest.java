/*
 * Tests the dashboard-digital settings screen and provides public static helpers that take any
 * face and screen. The preview is the drawable of the first child ImageView inside row 0's
 * complication root view. A refresh is counted when that drawable changes identity. One test
 * checks the row labels, exactly three preview refreshes after opening, and the save row's launch.
 * The other checks that pausing the screen stops refreshes and resuming starts a new count of
 * three.
 */
package com.solrerio.wearables.fs.faces.dashboarddigital;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.watchface.IdResources;
import app.wear.config.ConfigSettingsActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.watchfaces.R;
import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w200dp-h200dp-round-watch-xhdpi", instrumentedPackages = {"app.", "com.solrerio."})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FSDashboardDigitalWearableConfigActivityTest {

    // The row is laid out at Host.SIZE and the looper drained so findViewHolderForAdapterPosition
    // returns a holder instead of null.
    public static RecyclerView.ViewHolder row(ConfigSettingsActivity settings, int position) {
        RecyclerView list = ConfigSettingsActivity.getRecyclerView(settings);
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, Host.SIZE, Host.SIZE);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The face's picture in the screen's preview, one a second for the given seconds. */
    public static List<Drawable> previews(ConfigSettingsActivity settings, int seconds) {
        // The preview is sampled after each Host.run(1000), so it is read once per simulated
        // second.
        List<Drawable> seen = new ArrayList<>();
        for (int i = 0; i < seconds; i++) {
            Host.run(1000);
            ViewGroup preview = row(settings, 0).itemView.findViewById(IdResources.complication_root_view);
            seen.add(((ImageView) preview.getChildAt(0)).getDrawable());
        }
        return seen;
    }

    /** Three refreshes, a second apart, then none. */
    public static void assertRefreshedThreeTimes(Drawable first, List<Drawable> seen) {
        // Needs at least five samples. With first F and seen [A, B, C, C, C], F differs from A, A
        // from B and B from C, and C stays the same object twice. A new drawable object counts as
        // a refresh; the same object counts as none.
        assertNotSame(first, seen.get(0));
        assertNotSame(seen.get(0), seen.get(1));
        assertNotSame(seen.get(1), seen.get(2));
        assertSame(seen.get(2), seen.get(3));
        assertSame(seen.get(2), seen.get(4));
    }

    public static Drawable preview(ConfigSettingsActivity settings) {
        ViewGroup preview = row(settings, 0).itemView.findViewById(IdResources.complication_root_view);
        return ((ImageView) preview.getChildAt(0)).getDrawable();
    }

    @Test
    public void listsItsItemsRefreshesItsPreviewThreeTimesAndSavesTheFace() {
        assertListsRefreshesAndSaves(FSDashboardDigitalWatchFaceService.class, FSDashboardDigitalWearableConfigActivity.class);
    }

    /** The settings screen, opened over its running face, lists text colour, accent colour and save; refreshes three times; save opens the library. */
    public static void assertListsRefreshesAndSaves(Class<? extends android.support.wearable.watchface.WatchFaceService> face,
                                                    Class<? extends ConfigSettingsActivity> screen) {
        // Starts at 1 to skip the preview row, so label i is row i and the save row is row 3.
        Host.startFace(face);
        ConfigSettingsActivity settings = (ConfigSettingsActivity) Host.startActivity(screen, null).get();
        List<String> labels = new ArrayList<>();
        for (int i = 1; i < ConfigSettingsActivity.getRecyclerView(settings).getAdapter().getItemCount(); i++) {
            labels.add(((TextView) row(settings, i).itemView.findViewById(IdResources.name)).getText().toString());
        }
        assertEquals(Arrays.asList(settings.getString(R.string.text_color), settings.getString(R.string.accent_color),
                settings.getString(R.string.save_face)), labels);

        assertRefreshedThreeTimes(preview(settings), previews(settings, 5));

        row(settings, 3).itemView.performClick();
        assertEquals(FsCategoryActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheScreenStopsItsRefreshAndComingBackStartsItAfresh() {
        Host.startFace(FSDashboardDigitalWatchFaceService.class);
        ActivityController<FSDashboardDigitalWearableConfigActivity> screen =
                (ActivityController<FSDashboardDigitalWearableConfigActivity>) Host.startActivity(FSDashboardDigitalWearableConfigActivity.class, null);
        Drawable first = preview(screen.get());
        // After a paused five seconds the drawable must be the very same object, so nothing was
        // refreshed while paused.
        screen.pause();
        Host.run(5000);
        assertSame(first, preview(screen.get()));
        // After resume, the same check for three refreshes and then none must pass again, counted
        // from the current preview.
        screen.resume();
        assertRefreshedThreeTimes(preview(screen.get()), previews(screen.get(), 5));
    }
}
