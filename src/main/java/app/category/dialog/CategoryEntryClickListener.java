/*
 * Click handler for the category entry dialog: it reads the typed name and opens a confirmation
 * prompt showing it, so the answer comes back to the dialog activity's result callback under
 * request code 1.
 */
package app.category.dialog;

import android.content.Intent;
import android.view.View;

import app.res.StringResources;

import com.solrerio.wearables.myfaces.fs.activity.ConfirmationPromptActivity;
import com.solrerio.wearables.myfaces.fs.activity.dialog.FsCategoryEntryDialogActivity;

public class CategoryEntryClickListener implements View.OnClickListener
{
	public final FsCategoryEntryDialogActivity activity;

	public CategoryEntryClickListener(FsCategoryEntryDialogActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		final String editTextString = FsCategoryEntryDialogActivity.getNameInput(this.activity).getText().toString();
		// Ask for confirmation of the entered category
		final Intent intent = new Intent(this.activity, ConfirmationPromptActivity.class);
		// These extra keys are plain strings and must match the keys the prompt activity reads.
		intent.putExtra("Confirmation title", this.activity.getString(StringResources.create_category));
		intent.putExtra("Confirmation body", editTextString);
		this.activity.startActivityForResult(intent, 1);
	}
}
