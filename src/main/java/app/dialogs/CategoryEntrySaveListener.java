/*
 * Save-button handler of the category entry dialog: it reads the typed title and starts either an
 * insert task or an update task on the activity.
 */
package app.dialogs;

import android.view.View;

import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;

public class CategoryEntrySaveListener implements View.OnClickListener {
    public final CategoryEntryDialogActivity activity;

    @Override
    public void onClick(View view) {
        String title = activity.editText.getText().toString();

        // see if we're creating a new category or editing an existing one
        if (activity.categoryId == -1L) {
            activity.new CategoryInsertTask(title)
                    .execute();
        } else {
            // Any other id, for example 7, is passed along with the new title so that row is
            // updated in place.
            activity.new CategoryUpdateTask(activity.categoryId, title)
                    .execute();
        }
    }

    public CategoryEntrySaveListener(CategoryEntryDialogActivity activity) {
        this.activity = activity;
    }
}
