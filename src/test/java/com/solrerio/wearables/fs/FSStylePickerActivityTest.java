/*
 * Checks the style-picker flow for one face. Row 1 of the settings screen must launch the style
 * picker with the face id as an extra. Tapping the icon of the style not in use must set the
 * renderer's style and finish the picker. A face started again must restore that style.
 */
package com.solrerio.wearables.fs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.watchface.WatchFaceService;

import app.watchface.IdResources;
import app.watchface.fs.EttoreFaceRenderer;
import app.wear.config.ConfigSettingsActivity;
import app.wear.config.IconListActivity;
import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
public class FSStylePickerActivityTest {

    // The list is laid out and the looper drained so findViewHolderForAdapterPosition returns a
    // holder instead of null.
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, Host.SIZE, Host.SIZE);
        shadowOf(getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aStylePickedForTheRunningFaceChangesItAndIsKept() {
        WatchFaceService.Engine engine = Host.startFace(FSEttoreWatchFaceService.class);
        ActivityController<? extends Activity> settings = Host.startActivity(FSEttoreWearableConfigActivity.class, null);
        row(ConfigSettingsActivity.getRecyclerView((ConfigSettingsActivity) settings.get()), 1).itemView.performClick();
        Intent open = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(FSStylePickerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("FS_Ettore", open.getStringExtra("watch_face_id"));

        FSStylePickerActivity picker = Robolectric.buildActivity(FSStylePickerActivity.class, open).setup().get();
        // Assumes exactly two styles indexed 0 and 1. For example, current index 0 gives other =
        // 1, and current index 1 gives other = 0.
        int other = 1 - EttoreFaceRenderer.getInstance().getIndex();
        // The click goes on the row's icon view, not on the row itself.
        row(IconListActivity.getRecyclerView(picker), other).itemView.findViewById(IdResources.icon).performClick();
        assertEquals(other, EttoreFaceRenderer.getInstance().styleId);
        assertTrue(picker.isFinishing());

        // Kept: the face started again restores the saved style.
        EttoreFaceRenderer.getInstance().setIndex(1 - other);
        // The renderer was set back to its old index, so the final check can pass only through the
        // restored value. The settings screen and the engine are both torn down before the face
        // starts again.
        settings.pause().stop().destroy();
        engine.onDestroy();
        Host.startFace(FSEttoreWatchFaceService.class);
        assertEquals(other, EttoreFaceRenderer.getInstance().styleId);
    }
}
