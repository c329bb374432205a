/*
 * Handles a tap on a category row. The extra last row starts creation of a new category. For other
 * rows, when the activity was not given a face the tap browses the category; when a face was given
 * it files the face under the tapped category and saves it.
 */
package app.brasaria;

import android.content.Intent;
import android.view.View;

import app.resources.AppAnimations;
import app.resources.StringRes;

import com.solrerio.wearables.common.onboarding.OnboardingActivity;
import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

public class CategoryItemClickListener implements View.OnClickListener {
    public final CategoryListActivity.CategoryAdapter.CategoryViewHolder holder;

    public CategoryItemClickListener(CategoryListActivity.CategoryAdapter.CategoryViewHolder holder, CategoryListActivity.CategoryAdapter categoryAdapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The item is read from the binding at tap time, so a recycled holder acts on whatever row
        // it currently shows.
        CategorySizeTuple item = CategoryListActivity.CategoryAdapter.CategoryViewHolder.getBinding(holder).mItem;
        // An id of -1 marks the "new category" row that the adapter appends after the real
        // categories.
        if (item.getId() == -1L) {
            holder.adapter.activity.openCategoryEntry();
        } else {
            if (CategoryListActivity.getFace(holder.adapter.activity) == null) {
                // An empty category shows an onboarding screen with the no-faces message instead
                // of opening an empty list.
                if (item.getSize() == 0){
                    Intent intent = OnboardingActivity.createIntentWithResIds(holder.adapter.activity, new int[]{StringRes.error_no_faces});
                    holder.adapter.activity.startActivity(intent);
                    holder.adapter.activity.overridePendingTransition(AppAnimations.fade_in, AppAnimations.hold);
                } else {
                    holder.adapter.activity.openBrasaRia(item.getId(), item.getName());
                }
            } else {
                // The category id is set on the activity's own face before the task runs, because
                // SaveFaceTask inserts that face field.
                CategoryListActivity.getFace(holder.adapter.activity).setCategoryId(item.getId());
                (holder.adapter.activity.new SaveFaceTask(item.getName())).execute(CategoryListActivity.getFace(holder.adapter.activity));
            }
        }
    }
}
