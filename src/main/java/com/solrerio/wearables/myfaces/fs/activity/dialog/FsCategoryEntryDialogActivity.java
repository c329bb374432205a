/*
 * Category name entry dialog that sets up injection and the base dialog, then wires the confirm
 * view to CategoryEntryClickListener. On an OK result for request code 1 it inserts a category
 * named from the text field.
 */
package com.solrerio.wearables.myfaces.fs.activity.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import app.category.dialog.CategoryEntryClickListener;
import dagger.android.AndroidInjection;

import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;

public class FsCategoryEntryDialogActivity extends CategoryEntryDialogActivity {

    /**
     * A static accessor that gives code outside this class the dialog's name field.
     */
    public static EditText getNameInput(FsCategoryEntryDialogActivity activity) {
        return activity.editText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Apply the theme
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);

        // Set after super.onCreate, so the listener is attached once the base dialog setup has
        // run.
        confirmView.setOnClickListener(new CategoryEntryClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if (requestCode == 1){
                // Reads the field's text at the moment the result arrives, so an empty field gives
                // an empty name.
                String categoryName = editText.getText().toString();
                new CategoryInsertTask(categoryName).execute();
            }
        }
    }
}
