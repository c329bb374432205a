/*
 * Shows a confirmation dialog whose class is named in a string resource and turns the user's
 * answer into this activity's result. Title and body come from the starting intent's extras. The
 * dialog class is loaded by reflection, so it needs a public no-argument constructor and must be a
 * CommonConfirmationDialogFragment. onConfirm and onCancel finish with RESULT_OK or
 * RESULT_CANCELED, each handing back the starting intent so the caller gets its own extras.
 */
package app.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.support.wearable.activity.WearableActivity;

import app.resources.AppAnimations;
import app.resources.StringRes;

import com.solrerio.wearables.common.CommonConfirmationDialogFragment;

public abstract class ConfirmationPromptActivity2 extends WearableActivity implements CommonConfirmationDialogFragment.ConfirmationListener {
    /**
     * Extra keys the caller uses to pass the dialog's title and body text.
     */
    public static final String CONFIRMATION_TITLE = "Confirmation title";
    public static final String CONFIRMATION_BODY  = "Confirmation body";
    public static final String TAG                = "ConfirmationPrompt";

    /**
     * Request code for callers that start this activity for a result.
     */
    public static final int REQUEST_CONFIRM = 192;

    public CommonConfirmationDialogFragment dialogFragment;
    public Intent previousIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so that onConfirm can return the original intent, with its extras, as the result
        // data.
        previousIntent = getIntent();

        try {
            // Reflective initialization and presentation
            Class   classname = Class.forName(getString(StringRes.confirmation_dialog_classname));
            Object  instance  = classname.newInstance();
            dialogFragment = (CommonConfirmationDialogFragment) instance;
            // Missing extras reach the fragment as null.
            dialogFragment.initiate(previousIntent.getStringExtra(CONFIRMATION_TITLE),
                                    previousIntent.getStringExtra(CONFIRMATION_BODY));
            dialogFragment.show(getFragmentManager(), CommonConfirmationDialogFragment.class.getSimpleName());
        }
        catch (Exception e) {
            // The configured dialog class could not be instantiated.
            String message = "Wrong classname: \n" + e.toString();
            // Any failure, including a missing class, one that cannot be instantiated or one of
            // the wrong type, ends the activity with RESULT_CANCELED before anything is shown.
            Log.e(TAG, message);
            setResult(RESULT_CANCELED, getIntent());
            finish();
        }
    }

    @Override
    public void onConfirm() {
        // User has confirmed, send back OK
        setResult(RESULT_OK, previousIntent);
        finish();
        overridePendingTransition(AppAnimations.fade_in, AppAnimations.fade_out);
    }

    @Override
    public void onCancel() {
        // User has cancelled, send back NOK
        setResult(RESULT_CANCELED, getIntent());
        finish();
        overridePendingTransition(AppAnimations.fade_in, AppAnimations.fade_out);
    }

}
