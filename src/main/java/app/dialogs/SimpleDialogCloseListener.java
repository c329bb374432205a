/*
 * Close handler for the simple dialog: it returns the message view's text to the caller under the
 * extra key "text" with RESULT_OK, then finishes with a hold and fade-out transition.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.resources.AppAnimations;

import com.solrerio.wearables.common.activity.dialog.SimpleDialogActivity;

public class SimpleDialogCloseListener implements View.OnClickListener {
    public final SimpleDialogActivity activity;

    @Override
    public void onClick(View v) {
        String resultText = activity.message.getText().toString();
        Intent extra = new Intent();
        extra.putExtra("text", resultText);
        activity.setResult(Activity.RESULT_OK, extra);
        activity.finish();
        // overridePendingTransition follows finish() so the fade-out applies to this exit.
        activity.overridePendingTransition(AppAnimations.hold, AppAnimations.fade_out);
    }
    public SimpleDialogCloseListener(SimpleDialogActivity activity) {
        this.activity=activity;
    }
}
