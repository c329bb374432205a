/*
 * Drives one face's settings screen while its watch face service runs, the way a user would: it
 * starts the face, opens the config activity, and clicks rows of the settings list. Clicking the
 * dial-colour row must launch the item picker with the face id and style type as extras. A pick
 * there must change the renderer singleton and must still be in place after the face restarts.
 * Clicking the toggle row must flip its style, and clicking the last row must launch the
 * saved-faces category screen.
 */
package com.solrerio.wearables.fs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.watchface.WatchFaceService;

import app.watchface.StyleElement;
import app.watchface.fs.CoryColorPalette;
import app.watchface.fs.CoryFaceRenderer;
import app.wear.config.ConfigSettingsActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w200dp-h200dp-round-watch-xhdpi", instrumentedPackages = {"app.", "com.solrerio."})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FSCoryWearableConfigActivityTest {

    // The list is laid out at Host.SIZE square and the main looper drained so the row has a view
    // holder, because findViewHolderForAdapterPosition returns null for rows that are not laid
    // out. The second idle runs whatever the click posts.
    private static void click(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, Host.SIZE, Host.SIZE);
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listsItsItemsAndAPickedDialColourChangesTheFaceAndIsKept() throws Exception {
        WatchFaceService.Engine engine = Host.startFace(FSCoryWatchFaceService.class);
        FSCoryWearableConfigActivity settings =
                (FSCoryWearableConfigActivity) Host.startActivity(FSCoryWearableConfigActivity.class, null).get();
        RecyclerView list = ConfigSettingsActivity.getRecyclerView(settings);
        // The list has one row more than the complication count the activity reports.
        assertEquals(settings.getComplicationCount() + 1, list.getAdapter().getItemCount());
        File screen = Host.screenshot(settings, "FSCoryWearableConfigActivity");
        assertTrue(screen.length() > 0);

        // The dial colour item opens the item picker for the face's dial colours.
        click(list, 1);
        Intent pick = shadowOf(settings).getNextStartedActivity();
        assertEquals(FSItemPickerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("FS_CORY", pick.getStringExtra("watchface"));
        assertEquals("dial_colorable", pick.getStringExtra("type"));

        FSItemPickerActivity picker = Robolectric.buildActivity(FSItemPickerActivity.class, pick).setup().get();
        shadowOf(getMainLooper()).idle();
        // Picks index 1 when the current dial colour is first in the options, otherwise 0, so the
        // chosen option always differs from the current one and the check below cannot pass by
        // accident.
        int index = picker.options.indexOf(CoryFaceRenderer.getInstance().dialColor) == 0 ? 1 : 0;
        StyleElement chosen = picker.options.get(index);
        picker.onOptionSelected(index);
        assertEquals(chosen.styleId, CoryFaceRenderer.getInstance().dialColor.styleId);

        // Kept: when the face starts again it restores the saved choice.
        CoryFaceRenderer.getInstance().setDialColor(chosen == CoryColorPalette.SILVER_DIAL
                ? picker.options.get(1 - index) : CoryColorPalette.SILVER_DIAL);
        // The dial was just set to something other than the choice (SILVER_DIAL, or the other of
        // the first two options when silver was chosen). So the value read after the restart can
        // only come from what was saved.
        engine.onDestroy();
        Host.startFace(FSCoryWatchFaceService.class);
        assertEquals(chosen.styleId, CoryFaceRenderer.getInstance().dialColor.styleId);

        // The grunge item is a toggle: a click flips it.
        String grunge = CoryFaceRenderer.getInstance().grungeColor.styleId;
        // Row 4 is the grunge toggle; one click must change its style id.
        click(list, 4);
        assertNotEquals(grunge, CoryFaceRenderer.getInstance().grungeColor.styleId);

        // The save item hands the face to the saved-faces library.
        click(list, 5);
        // getNextStartedActivity consumes the intent, so this reads the launch made by the save
        // row and not the picker launch checked earlier.
        Intent save = shadowOf(settings).getNextStartedActivity();
        assertEquals(FsCategoryActivity.class.getName(), save.getComponent().getClassName());
    }
}
