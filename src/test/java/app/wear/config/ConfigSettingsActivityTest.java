/*
 * Tests that the Dashboard digital face's settings screen opens the system provider chooser for a
 * tapped preview slot and passes the result to the running face. tapSlot starts the face, opens
 * its config activity, lays out the list by hand and clicks the slot's view in the first item.
 * slot reads that same slot from the face singleton, so both tests check against the live face.
 * One test picks a heart-rate provider and expects short-text data and a pending update; the other
 * cancels and expects no change.
 */
package app.wear.config;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationHelperActivity;

import app.complication.model.ComplicationRenderer;
import app.face.dashboard.DashboardDigitalWatchFace;
import com.solrerio.wearables.fs.faces.dashboarddigital.FSDashboardDigitalWatchFaceService;
import com.solrerio.wearables.fs.faces.dashboarddigital.FSDashboardDigitalWearableConfigActivity;
import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;
import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w200dp-h200dp-round-watch-xhdpi", instrumentedPackages = {"app.", "com.solrerio."})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfigSettingsActivityTest {
    // Used both as the complication id and as the view id clicked in the preview, so the two must
    // stay the same number.
    private static final int SLOT = 8;

    /** With the Dashboard face running, its settings screen opened and the slot tapped in its preview. */
    private static ConfigSettingsActivity tapSlot() {
        Host.startFace(FSDashboardDigitalWatchFaceService.class);
        ConfigSettingsActivity settings = (ConfigSettingsActivity) Host.startActivity(FSDashboardDigitalWearableConfigActivity.class, null).get();
        RecyclerView list = ConfigSettingsActivity.getRecyclerView(settings);
        // The list is measured, laid out as a Host.SIZE square and the main looper idled so that
        // the first item is bound; RecyclerView returns null from findViewHolderForAdapterPosition
        // for a position it has not laid out.
        list.measure(0, 0);
        list.layout(0, 0, Host.SIZE, Host.SIZE);
        shadowOf(getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(SLOT).performClick();
        return settings;
    }

    private static ComplicationRenderer slot() {
        return DashboardDigitalWatchFace.Companion.getInstance().getComplicationList().getComplication(SLOT);
    }

    @Test
    public void aProviderChosenForASlotOfTheSettingsPreviewFeedsTheRunningFace() {
        ConfigSettingsActivity settings = tapSlot();
        // The chooser intent has to name the face's own service component, the slot id and the
        // face's dashboardIds as supported types; these tell the helper activity which slot of
        // which face it configures.
        ShadowActivity.IntentForResult chooser = shadowOf(settings).peekNextStartedActivityForResult();
        assertEquals(ComplicationHelperActivity.class.getName(), chooser.intent.getComponent().getClassName());
        assertEquals(new ComponentName(settings, FSDashboardDigitalWatchFaceService.class),
                chooser.intent.getParcelableExtra("android.support.wearable.complications.EXTRA_WATCH_FACE_COMPONENT_NAME"));
        assertEquals(SLOT, chooser.intent.getIntExtra("android.support.wearable.complications.EXTRA_COMPLICATION_ID", -1));
        assertArrayEquals(FSDashboardDigitalWatchFaceService.dashboardIds,
                chooser.intent.getIntArrayExtra("android.support.wearable.complications.EXTRA_SUPPORTED_TYPES"));

        // Host.run(500) gives the chosen provider time to deliver data to the face before the slot
        // is read.
        assertEquals(Activity.RESULT_OK, Host.chooseProvider(settings, HeartRateComplicationService.class));
        Host.run(500);
        assertEquals(ComplicationData.TYPE_SHORT_TEXT, slot().complicationData.getType());
        // updatePending is set after a successful choice; the cancel test checks it stays false.
        assertTrue(settings.updatePending.get());
    }

    @Test
    public void backingOutOfTheChooserLeavesTheSlotAsItWas() {
        ConfigSettingsActivity settings = tapSlot();
        ComplicationData before = slot().complicationData;
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        // A RESULT_CANCELED result with no data stands for backing out; assertSame then demands
        // the very same data object, not just equal data.
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        Host.run(500);
        assertSame(before, slot().complicationData);
        assertFalse(settings.updatePending.get());
    }
}
