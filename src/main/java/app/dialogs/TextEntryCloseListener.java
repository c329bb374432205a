/*
 * Close handler for the text entry dialog that returns the edit field's current text to the
 * calling activity as RESULT_OK under the key "text".
 */
package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.resources.AppAnimations;

import com.solrerio.wearables.common.activity.dialog.TextEntryDialogActivity;

public class TextEntryCloseListener implements View.OnClickListener {
    public final TextEntryDialogActivity activity;

    @Override
    public void onClick(View v) {
        String resultText = activity.editText.getText().toString();
        // send results back
        Intent extra = new Intent();
        extra.putExtra("text", resultText);
        activity.setResult(Activity.RESULT_OK, extra);
        activity.finish();
        // Called right after finish() so the exit uses the hold and fade-out animations instead of
        // the default ones.
        activity.overridePendingTransition(AppAnimations.hold, AppAnimations.fade_out);
    }

    public TextEntryCloseListener(TextEntryDialogActivity activity) {
        this.activity = activity;
    }
}
