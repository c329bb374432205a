/*
 * Tests the screen of a category's saved Cory faces, reached through savedFaces, which opens the
 * category list, inserts a category with its faces and taps its first row. A tap on a face stores
 * its JSON as the Cory config, but sets the face only when Steps acts as a system app; a long
 * press deletes a face once confirmed.
 */
package com.solrerio.wearables.myfaces.fs.activity;

import android.os.Bundle;

import com.solrerio.wearables.fs.FSCoryWatchFaceService;

import app.di.root.WatchFaceUtils;
import app.watchface.JsonConfig;
import app.watchface.StyleElement;
import app.watchface.fs.CoryColorPalette;
import app.watchface.fs.CoryFaceRenderer;
import launch.Host;
import launch.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w200dp-h200dp-round-watch-xhdpi", instrumentedPackages = {"app.", "com.solrerio."})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FsBrasaRiaActivityTest {

    /** Opens the saved faces of a new category holding {@code count} Cory faces saved with the given JSON. */
    static FsBrasaRiaActivity savedFaces(String category, int count, String json) throws Exception {
        // Each call starts the category list again, so one test can add several categories this
        // way.
        FsCategoryActivity list = (FsCategoryActivity) Host.startActivity(FsCategoryActivity.class, null).get();
        FsCategoryActivityTest.addCategory(list, category, count, json);
        Steps.run(list, "click=0", "FsBrasaRiaActivityTest");
        return (FsBrasaRiaActivity) Steps.top();
    }

    @Test
    public void aTapStoresTheSavedValuesAndTheFaceTheWatchSetsShowsThem() throws Exception {
        Host.startFace(FSCoryWatchFaceService.class);
        CoryFaceRenderer renderer = CoryFaceRenderer.getInstance();
        JsonConfig config = WatchFaceUtils.getConfigSettings(RuntimeEnvironment.getApplication(), "FS_CORY");
        StyleElement shown = renderer.dialColor;
        StyleElement saved = new CoryColorPalette(RuntimeEnvironment.getApplication()).styleElements.get("dial_colorable").get(2);
        // Index 2 of the dial palette must differ from the dial colour shown, or the test could
        // not tell a stored value from the current one.
        assertNotEquals(shown.styleId, saved.styleId);
        renderer.setDialColor(saved);
        // The JSON is captured with the palette colour set, then the shown colour is restored and
        // saved, so the saved config differs from json until a tap stores it.
        String json = config.getJson();
        renderer.setDialColor(shown);
        config.save();

        // An app the watch did not ship may store the values but not set the face.
        Steps.face = null;
        Steps.run(savedFaces("Work", 1, json), "click=0", "FsBrasaRiaActivityTest");
        assertEquals(json, config.getSavedJson());
        // Steps.face was cleared before the tap, so null here means this run set no face.
        assertNull(Steps.face);

        renderer.setDialColor(shown);
        config.save();
        Steps.systemApp();
        Steps.run(savedFaces("Home", 1, json), "click=0", "FsBrasaRiaActivityTest");
        assertTrue(Steps.stack.isEmpty());
        assertEquals(json, config.getSavedJson());
        // Reads the public glRenderer field of the face Steps holds through reflection and
        // compares dial style ids.
        assertEquals(saved.styleId, ((CoryFaceRenderer) Steps.face.getClass().getField("glRenderer").get(Steps.face)).dialColor.styleId);
    }

    @Test
    public void aLongPressDeletesAFaceOnceConfirmedAndTheLastOneClosesTheScreen() throws Exception {
        FsBrasaRiaActivity faces = savedFaces("Work", 2, "{}");
        Steps.run(null, "long=0,press=cancel_button", "FsBrasaRiaActivityTest");
        assertEquals(2, faces.faces.size());
        assertEquals(faces, Steps.run(null, "long=0,press=confirm_button", "FsBrasaRiaActivityTest"));
        assertEquals(1, faces.faces.size());
        // Reloads from the database, so the deletion is checked in storage and not only in the
        // on-screen list.
        assertEquals(1, (int) FsCategoryActivityTest.offMain(() -> FsBrasaRiaActivity.loadFaces(faces).size()));
        assertTrue(Steps.run(null, "long=0,press=confirm_button", "FsBrasaRiaActivityTest") instanceof FsCategoryActivity);
        assertTrue(faces.isDestroyed());
    }
}
