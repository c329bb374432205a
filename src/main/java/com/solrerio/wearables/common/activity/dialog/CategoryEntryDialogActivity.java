/*
 * Lets the user enter a category name and saves it to the database. onCreate reads an optional
 * "id" and "name" from the intent and hands the confirm view to CategoryEntrySaveListener. The two
 * inner AsyncTasks do the insert or update off the main thread through the outer
 * categoryRepository, so injection has to have run before either task executes. A
 * SQLiteConstraintException becomes a null result. On success the task returns "id" and "name" as
 * RESULT_OK and finishes; on failure it opens an error screen and this dialog stays open.
 */
package com.solrerio.wearables.common.activity.dialog;

import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.wear.common.R;
import app.room.dao.CategoryDao;
import app.dialogs.CategoryEntrySaveListener;
import dagger.android.AndroidInjection;

import com.solrerio.wearables.common.activity.ConfirmationActivity;
import com.solrerio.wearables.common.onboarding.OnboardingActivity;
import com.solrerio.wearables.datastore.room.model.Category;

public class CategoryEntryDialogActivity extends TextEntryDialogActivity
{
    public long categoryId;

    public CategoryDao categoryRepository;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Inject dependencies
        AndroidInjection.inject(this);

        // The base onCreate sets the layout and fills header, editText and confirmView, so those
        // fields can only be touched after this call.
        super.onCreate(savedInstanceState);

        // -1 marks a new category, so a stored category whose id is -1 would also be treated as
        // new.
        categoryId = getIntent().getLongExtra("id", -1);

        String categoryName = getIntent().getStringExtra("name");

        header.setText(categoryId == -1 ? R.string.new_category : R.string.edit_name);
        // An empty or missing name leaves whatever the base class filled in from its "text" extra.
        if (!TextUtils.isEmpty(categoryName))
        {
            editText.setText(categoryName);
        }

        // A view keeps only one click listener, so this replaces the TextEntryCloseListener that
        // the base class set on confirmView.
        confirmView.setOnClickListener(new CategoryEntrySaveListener(this));
    }

    /**
     * Inserts a new category on a background thread and reports the outcome on the main thread.
     */
    public class CategoryInsertTask extends AsyncTask<Void, Void, Category>
    {
        public String categoryName;

        public CategoryInsertTask(String categoryName)
        {
            this.categoryName = categoryName;
        }

        @Override
        public Category doInBackground(Void... paramParams)
        {
            Category category = null;
            try
            {
                category = new Category();
                category.setName(categoryName);
                // The row id returned by insert is copied onto the category, so the result handed
                // back to the caller carries the new id.
                long id = categoryRepository.insert(category);
                category.setId(id);
            }
            catch (SQLiteConstraintException e)
            {
                // A constraint failure is logged and turned into a null result, which
                // onPostExecute reports as an existing category.
                Log.i("CategoryEntry", "Constraint Failed", e);
                category = null;
            }

            return category;
        }

        @Override
        public void onPostExecute(Category category)
        {
            super.onPostExecute(category);

            if (category != null)
            {
                Intent intent = new Intent();
                intent.putExtra("id", category.getId());
                intent.putExtra("name", category.getName());
                // The result is set before finish so that the calling activity receives it.
                setResult(RESULT_OK, intent);
                finish();

                // Only a successful insert shows a confirmation screen; the update task finishes
                // without one.
                Intent createdIntent = new Intent(CategoryEntryDialogActivity.this, ConfirmationActivity.class);
                createdIntent.putExtra("type", 0);
                createdIntent.putExtra("message", getString(R.string.category_created));
                startActivity(createdIntent);
            }
            else
            {
                // The error screen opens on top of this dialog without finishing it, so the user
                // can change the name and try again.
                Intent confirmIntent = OnboardingActivity.createIntentWithResIds(
                    CategoryEntryDialogActivity.this,
                    new int[] { R.string.error_category_exists }
                );
                startActivity(confirmIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.hold);
            }
        }
    }

    /**
     * Writes the new name onto the existing row with the given id, on a background thread.
     */
    public class CategoryUpdateTask extends AsyncTask<Void,Void,Category>
    {
        public long categoryId;
        public String categoryName;

        public CategoryUpdateTask(long categoryId, String categoryName)
        {
            this.categoryId = categoryId;
            this.categoryName = categoryName;
        }

        @Override
        public Category doInBackground(Void... params)
        {
            Category category = null;
            try
            {
                category = new Category();
                category.setId(categoryId);
                category.setName(categoryName);
                // The return value of update is not read, so success here only means that no
                // constraint exception was thrown.
                categoryRepository.update(category);
            }
            catch (SQLiteConstraintException e)
            {
                Log.i("CategoryEntry", "Constraint Failed", e);
                category = null;
            }

            return category;
        }

        @Override
        public void onPostExecute(Category category)
        {
            super.onPostExecute(category);

            if (category != null)
            {
                Intent intent = new Intent();
                intent.putExtra("id", category.getId());
                intent.putExtra("name", category.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
            else
            {
                Intent confirmIntent = OnboardingActivity.createIntentWithResIds(
                    CategoryEntryDialogActivity.this,
                    new int[] { R.string.error_category_exists }
                );
                startActivity(confirmIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.hold);
            }
        }
    }
}
