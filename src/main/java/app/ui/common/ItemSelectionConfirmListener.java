package app.ui.common;

import android.app.Activity;
import android.view.View;

import app.resources.AppAnimations;

import com.solrerio.wearables.common.CommonCYLItemSelectionActivity;

/**
 * Handles the confirm button of the item picker. Taps without a selection do nothing, so the
 * picker stays open.
 */
public class ItemSelectionConfirmListener implements View.OnClickListener {

    public final CommonCYLItemSelectionActivity activity;

    public ItemSelectionConfirmListener(CommonCYLItemSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // User must have a selected item to hit confirm.
        if (CommonCYLItemSelectionActivity.isSelectionMade(activity)) {
            // Send the result back to the activity that launched the item selection.
            activity.setResult(Activity.RESULT_OK, CommonCYLItemSelectionActivity.getResultIntent(activity));
            activity.finish();
            // Applied after finish so that it governs the exit transition.
            activity.overridePendingTransition(AppAnimations.hold, AppAnimations.fade_out);
        }
    }

}
