/*
 * Category list screen that opens a category's faces, adds categories through an entry dialog and
 * deletes categories. A category holding faces is only deleted after the confirmation prompt
 * returns OK for request code 2, with the category id sent through the prompt and read back from
 * the result. An empty category is logged and deleted at once. Fields are injected before the base
 * onCreate runs.
 */
package com.solrerio.wearables.myfaces.fs.activity;

import android.content.Intent;
import android.os.Bundle;

import app.brasaria.CategoryListActivity;
import app.res.AnimRes;
import app.res.DrawableRes;
import app.res.StringResources;
import dagger.android.AndroidInjection;

import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;
import com.solrerio.wearables.myfaces.fs.activity.dialog.FsCategoryEntryDialogActivity;

import app.di.root.WatchFaceUtils;

public class FsCategoryActivity extends CategoryListActivity {

    @Override
    public void openBrasaRia(long categoryId, String categoryName) {
        Intent intent = new Intent(FsCategoryActivity.this, FsBrasaRiaActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", categoryName);
        startActivity(intent);
    }

    @Override
    public void deleteCategory(CategorySizeTuple category) {
        // Only a category with a size above 0 needs confirmation, because deleting it loses faces.
        // A size of 0 skips the prompt.
        if (category.getSize() > 0){
            Intent confirmIntent = new Intent(FsCategoryActivity.this, ConfirmationPromptActivity.class);
            confirmIntent.putExtra("Confirmation title", getString(StringResources.warning));
            confirmIntent.putExtra("Confirmation body", getString(StringResources.lose_faces));
            // The id makes a round trip through the prompt and is read back under "id" in
            // onActivityResult, with -1 if it is missing.
            confirmIntent.putExtra("id", category.getId());
            // Request code 2 is the only code this class handles in onActivityResult.
            startActivityForResult(confirmIntent, 2);
            // Called right after starting the prompt, this replaces the default animation with a
            // fade-in while this screen holds.
            overridePendingTransition(AnimRes.confirmation_fade_in, AnimRes.hold);
        }else{
            WatchFaceUtils.logSelectContent(this, FsCategoryActivity.class.getSimpleName(), "category_deleted");
            new DeleteCategoryTask(category.getId()).execute();
        }

    }

    @Override
    public void openCategoryEntry() {
        WatchFaceUtils.logSelectContent(this, FsCategoryActivity.class.getSimpleName(), "new_category_request");
        Intent intent = new Intent(FsCategoryActivity.this, FsCategoryEntryDialogActivity.class);
        // Request code 1 is not handled in this class's onActivityResult, so the result only
        // reaches the base class.
        startActivityForResult(intent, 1);
    }

    @Override
    public int getPlaceholderIconRes() {
        return DrawableRes.app_icon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Apply the theme
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if (requestCode == 2){
                WatchFaceUtils.logSelectContent(this, FsCategoryActivity.class.getSimpleName(), "category_deleted");
                new DeleteCategoryTask(data.getLongExtra("id", -1)).execute();
            }
        }
    }
}
