/*
 * Tests the category list: creating a category, refusing an empty or duplicate name, renaming, and
 * deleting with or without confirmation. The helpers offMain and addCategory are static so that
 * FsBrasaRiaActivityTest can also seed data through the activity's own database and faceDao,
 * waiting for each write before it goes on.
 */
package com.solrerio.wearables.myfaces.fs.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;
import com.solrerio.wearables.common.onboarding.OnboardingActivity;
import com.solrerio.wearables.datastore.room.model.Category;
import com.solrerio.wearables.datastore.room.model.Face;
import com.solrerio.wearables.fs.FSCoryWatchFaceService;
import com.solrerio.wearables.myfaces.fs.activity.dialog.FsCategoryEntryDialogActivity;

import app.room.dao.FaceDaoImpl;
import app.watchface.BitmapUtils;
import launch.Host;
import launch.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w200dp-h200dp-round-watch-xhdpi", instrumentedPackages = {"app.", "com.solrerio."})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FsCategoryActivityTest {

    /** Room refuses queries on the main thread; the app's own tasks run them in the background too. */
    static <T> T offMain(Callable<T> query) throws Exception {
        // Each call uses a new single-thread executor and blocks on get, so the caller continues
        // only after the query has finished; an exception thrown by the query comes back wrapped
        // in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    /** Adds a category holding {@code faces} Cory faces saved with the given JSON, as the library's dialog and save task do. */
    static long addCategory(FsCategoryActivity list, String name, int faces, String json) throws Exception {
        Category category = new Category();
        category.setName(name);
        // insert returns the new row id, which links the faces below to this category.
        long id = offMain(() -> list.database.insert(category));
        for (int i = 0; i < faces; i++) {
            // Every face is a Cory face with a blank 40 by 40 PNG as its picture; json may be null
            // when faces is 0, because no Face is built then.
            Face saved = new Face("FS_CORY", json, list.getPackageName(), FSCoryWatchFaceService.class.getName(),
                    BitmapUtils.toPngBytes(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
            saved.setCategoryId(id);
            // The lambda returns null so that it fits Callable.
            offMain(() -> { list.faceDao.insert(saved); return null; });
        }
        return id;
    }

    @Test
    public void aNewCategoryNeedsANameThatIsNotTaken() throws Exception {
        FsCategoryActivity list = (FsCategoryActivity) Host.startActivity(FsCategoryActivity.class, null).get();
        // Typing Work and then an empty name checks the dialog's state after the name has been
        // cleared.
        Activity top = Steps.run(list, "click=0,type=Work,type=", "FsCategoryActivityTest");
        // An empty name leaves no button to confirm it.
        assertTrue(top instanceof FsCategoryEntryDialogActivity);
        assertNotEquals(View.VISIBLE, ((FsCategoryEntryDialogActivity) top).confirmView.getVisibility());

        top = Steps.run(null, "type=Work,press=confirm,press=confirm_button,wait=3000", "FsCategoryActivityTest");
        assertEquals(list, top);
        // With Work in the list, the rows read Work then New category, so click=1 opens the
        // new-category entry again for the duplicate.
        top = Steps.run(null, "click=1,type=Work,press=confirm,press=confirm_button", "FsCategoryActivityTest");
        assertTrue(top instanceof OnboardingActivity);
        assertEquals("A category with this name already exists.", MainActivityTest.shown(top));
        // The duplicate was not added, so the list still holds one category.
        assertEquals(1, list.categories.size());
    }

    @Test
    public void renameAndDeleteShowInTheListAndADeletedCategoryTakesItsFaces() throws Exception {
        FsCategoryActivity list = (FsCategoryActivity) Host.startActivity(FsCategoryActivity.class, null).get();
        addCategory(list, "Home", 0, null);
        long work = addCategory(list, "Work", 1, "{}");
        // Home was added first and is row 0; option 1 of its long-press menu opens the name
        // dialog.
        Steps.run(list, "long=0,click=1", "FsCategoryActivityTest");
        assertTrue(Steps.top() instanceof CategoryEntryDialogActivity);
        Steps.run(null, "type=Away,press=confirm", "FsCategoryActivityTest");
        assertEquals("Away | Work | New category | Custom categories", MainActivityTest.shown(list));

        // An empty category goes at once; one holding faces only once confirmed, and its faces with it.
        Steps.run(null, "long=0,click=0", "FsCategoryActivityTest");
        // Away held no faces, so it is gone without a prompt, and Work moves up to row 0.
        assertEquals("Work | New category | Custom categories", MainActivityTest.shown(list));
        assertTrue(Steps.run(null, "long=0,click=0", "FsCategoryActivityTest") instanceof ConfirmationPromptActivity);
        assertEquals(list, Steps.run(null, "press=confirm_button", "FsCategoryActivityTest"));
        assertEquals("New category | Custom categories", MainActivityTest.shown(list));
        // Looks up faces by the id that addCategory returned; a count of zero shows they were
        // deleted with the category.
        assertEquals(0, (int) offMain(() -> ((FaceDaoImpl) list.faceDao).getFacesByCategoryId(work).size()));
    }
}
