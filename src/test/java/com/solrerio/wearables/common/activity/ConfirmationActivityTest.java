/*
 * Tests the confirmation screen. Given type, message and delay extras, it shows the message and
 * the icon for the type, and it finishes once the delay has passed on Host's clock. An unknown
 * type falls back to the type-0 icon.
 */
package com.solrerio.wearables.common.activity;

import android.os.Bundle;
import android.widget.ImageView;

import launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmationActivityTest {

    @Test
    public void showsTheMessageAndIconThenFinishesAfterTheDelay() {
        Bundle extras = new Bundle();
        extras.putInt("type", 1);
        extras.putString("message", "Saved");
        extras.putLong("delay", 500);
        ConfirmationActivity activity = (ConfirmationActivity) Host.startActivity(ConfirmationActivity.class, extras).get();

        assertEquals("Saved", activity.messageView.getText().toString());
        // getCreatedFromResId shows the drawable was loaded from exactly the resource that
        // getIconResource(1) returns.
        assertEquals(activity.getIconResource(1), shadowOf(((ImageView) activity.iconView).getDrawable()).getCreatedFromResId());
        assertFalse(activity.isFinishing());
        // Running 500 ms, the same as the delay extra, is enough for the activity to finish.
        Host.run(500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownTypeShowsTheCheckIcon() {
        ConfirmationActivity activity = (ConfirmationActivity) Host.startActivity(ConfirmationActivity.class, new Bundle()).get();
        // Type 7 is not a known type, so it maps to the same resource as type 0, while type 1 has
        // an icon of its own.
        assertEquals(activity.getIconResource(0), activity.getIconResource(7));
        assertTrue(activity.getIconResource(0) != activity.getIconResource(1));
    }
}
