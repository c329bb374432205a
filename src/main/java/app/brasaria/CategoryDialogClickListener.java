/*
 * Acts on the option picked in a category's long-press dialog. Index 0 deletes the category
 * through the list activity, and index 1 opens the category entry dialog prefilled with the
 * category's id and name for editing. Any other index does nothing.
 */
package app.brasaria;

import android.content.DialogInterface;
import android.content.Intent;

import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;
import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

public class CategoryDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final CategoryLongClickListener parent;
    public final CategorySizeTuple tuple;

    public CategoryDialogClickListener(CategoryLongClickListener categoryLongClickListener, CategorySizeTuple tuple) {
        this.parent = categoryLongClickListener;
        this.tuple = tuple;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The indices follow the order of the option and icon arrays the dialog adapter was built
        // from, so reordering those arrays changes which action runs.
        switch (which) {
            case 0: {
                parent.holder.adapter.activity.deleteCategory(tuple);
                break;
            }
            case 1: {
                Intent intent = new Intent(parent.holder.adapter.activity, CategoryEntryDialogActivity.class);
                intent.putExtra("id", tuple.getId());
                intent.putExtra("name", tuple.getName());
                parent.holder.adapter.activity.startActivity(intent);
                break;
            }
        }
    }
}
