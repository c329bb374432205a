/*
 * Runs the shared config-screen check from the Dashboard Digital test against the Zenre Ria face
 * service and its settings activity, on a round 200dp watch with native graphics so the screen can
 * lay out and draw.
 */
package com.solrerio.wearables.fs.faces.fitnessdigtial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.solrerio.wearables.fs.faces.dashboarddigital.FSDashboardDigitalWearableConfigActivityTest.assertListsRefreshesAndSaves;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w200dp-h200dp-round-watch-xhdpi", instrumentedPackages = {"app.", "com.solrerio."})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FSZenreRiaWearableConfigActivityTest {

    @Test
    public void listsItsItemsRefreshesThreeTimesAndSavesTheFace() {
        assertListsRefreshesAndSaves(FSZenreRiaWatchFaceService.class, FSZenreRiaWearableConfigActivity.class);
    }
}
