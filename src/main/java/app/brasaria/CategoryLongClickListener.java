/*
 * Opens an options dialog when a real category row is long-pressed. CategoryDialogAdapter lists
 * the category options with their icons, and CategoryDialogClickListener receives the chosen index
 * together with the pressed tuple.
 */
package app.brasaria;

import android.support.wearable.view.WearableDialogHelper;
import android.view.View;

import app.resources.ArrayIds;

import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

public class CategoryLongClickListener implements View.OnLongClickListener {
    public final CategoryListActivity.CategoryAdapter.CategoryViewHolder holder;

    public CategoryLongClickListener(CategoryListActivity.CategoryAdapter.CategoryViewHolder holder, CategoryListActivity.CategoryAdapter categoryAdapter) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        CategorySizeTuple tuple = CategoryListActivity.CategoryAdapter.CategoryViewHolder.getBinding(this.holder).mItem;
        // The "new category" row has id -1; returning false leaves the long press unconsumed, and
        // no dialog appears.
        if (tuple.getId() == -1L) return false;
        WearableDialogHelper.DialogBuilder builder = new WearableDialogHelper.DialogBuilder(holder.adapter.activity);
        CategoryListActivity activity = holder.adapter.activity;
        CategoryListActivity activity2 = holder.adapter.activity;
        // CategoryDialogAdapter is an inner class of the activity, so it is created through the
        // activity instance. Its option and icon arrays must list entries in the order
        // CategoryDialogClickListener expects.
        final CategoryListActivity.CategoryDialogAdapter adapter = activity.new CategoryDialogAdapter(activity2, ArrayIds.category_options, ArrayIds.category_icons);
        builder.setAdapter(adapter,
                new CategoryDialogClickListener(this, tuple));
        builder.create().show();
        // Returning true marks the long press as handled.
        return true;
    }
}
