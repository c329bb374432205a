/*
 * Follows the app from its first start: the splash, the onboarding pages and the category list,
 * then a face saved from the Cory settings screen into a new category and found again on that
 * category's saved-faces screen. shown, which the other activity tests also use, joins an
 * activity's window texts into one string through Steps.texts, so screens are checked by what they
 * display.
 */
package com.solrerio.wearables.myfaces.fs.activity;

import android.app.Activity;

import com.solrerio.wearables.common.activity.ConfirmationActivity;
import com.solrerio.wearables.common.onboarding.OnboardingActivity;
import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSCoryWatchFaceService;
import com.solrerio.wearables.fs.FSCoryWearableConfigActivity;

import app.di.root.WatchFaceUtils;
import launch.Host;
import launch.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w200dp-h200dp-round-watch-xhdpi", instrumentedPackages = {"app.", "com.solrerio."})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    static String shown(Activity activity) {
        return Steps.texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    @Test
    public void onboardingOnceThenCategoriesWhereANewCategoryHoldsAFaceSavedFromItsSettings() throws Exception {
        // First start: after the splash, the onboarding pages over the categories.
        Activity top = Steps.run(Host.startActivity(MainActivity.class, null).get(), "wait=3000", "MainActivityTest");
        assertTrue(top instanceof OnboardingActivity);
        assertTrue(shown(top).startsWith("Custom categories | Save your faces into categories"));
        // Two taps page through the onboarding and leave the category list on top.
        assertTrue(Steps.run(null, "tap,tap", "MainActivityTest") instanceof FsCategoryActivity);

        // The next start goes straight to the categories; a new one is added there.
        Steps.run(Host.startActivity(MainActivity.class, null).get(), "wait=3000", "MainActivityTest");
        // A stack of one shows that no onboarding screen was pushed on this start.
        assertEquals(1, Steps.stack.size());
        top = Steps.run(null, "click=0,type=Work,press=confirm,press=confirm_button,wait=3000", "MainActivityTest");
        assertTrue(top instanceof FsCategoryActivity);
        // The new category is row 0, above the New category row.
        assertEquals("Work | New category | Custom categories", shown(top));

        // "Save face" in a face's settings stores the face in the category chosen.
        Host.startFace(FSCoryWatchFaceService.class);
        // The JSON is read while the face runs, before the settings screen opens, so it is what
        // the saved Face must hold.
        String json = WatchFaceUtils.getConfigSettings(top, "FS_CORY").getJson();
        top = Steps.run(Host.startActivity(FSCoryWearableConfigActivity.class, null).get(), "click=5,click=0", "MainActivityTest");
        assertTrue(top instanceof ConfirmationActivity);
        // The confirmation names the category the face was saved to.
        assertEquals("Saved to Work", shown(top));

        // The category's saved faces.
        top = Steps.run(Host.startActivity(MainActivity.class, null).get(), "wait=3000,click=0", "MainActivityTest");
        assertTrue(top instanceof FsBrasaRiaActivity);
        Face face = ((FsBrasaRiaActivity) top).faces.get(0);
        assertEquals(1, ((FsBrasaRiaActivity) top).faces.size());
        assertEquals("FS_CORY", face.getWatchFaceConfigId());
        assertEquals(FSCoryWatchFaceService.class.getName(), face.getServiceClassName());
        assertEquals(json, face.getConfig());
        // A non-empty image shows that a preview was stored with the face.
        assertTrue(face.getImageData().length > 0);
    }
}
