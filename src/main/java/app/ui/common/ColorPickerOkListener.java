/*
 * Accepts the current color choice: it returns the picker's result intent to the caller with
 * RESULT_OK, finishes the picker and plays a hold-then-fade-out transition.
 */
package app.ui.common;

import android.app.Activity;
import android.view.View;

import app.resources.AppAnimations;

import com.solrerio.wearables.common.CommonCYLColorPickerActivity;

public class ColorPickerOkListener implements View.OnClickListener {

    public final CommonCYLColorPickerActivity activity;

    public ColorPickerOkListener(CommonCYLColorPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Send the result back to the activity that launched the color picker.
        activity.setResult(Activity.RESULT_OK, CommonCYLColorPickerActivity.getResultIntent(activity));
        activity.finish();
        // overridePendingTransition follows finish so that it applies to this exit.
        activity.overridePendingTransition(AppAnimations.hold, AppAnimations.fade_out);
    }

}
