/*
 * Receives each new category list from the view model and copies it into the activity's shared
 * list. It then refreshes the adapter and swaps the progress bar for the list, so the first
 * delivery is what makes the list visible.
 */
package app.brasaria;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

import java.util.List;

public class CategoryListObserver implements Observer<List<CategorySizeTuple>> {
    public final CategoryListActivity group;

    public CategoryListObserver(CategoryListActivity group) {
        this.group = group;
    }

    @Override
    public void onChanged(List<CategorySizeTuple> categories) {
        // Clearing and refilling in place keeps the adapter's reference to the same list valid.
        CategoryListActivity.getCategories(group).clear();
        CategoryListActivity.getCategories(group).addAll(categories);
        CategoryListActivity.getAdapter(group).notifyDataSetChanged();
        CategoryListActivity.getProgressBar(group).setVisibility(View.GONE);
        CategoryListActivity.getRecyclerView(group).setVisibility(View.VISIBLE);
        // Focus moves to the list once it is shown so that it receives input.
        CategoryListActivity.getRecyclerView(group).requestFocus();
    }
}
