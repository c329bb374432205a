/*
 * Forwards a tap on the dialog's cancel control to the fragment's confirmation listener. The
 * listener is read at tap time, so one set after this object was created is still used.
 */
package app.ui.common;

import android.view.View;

import com.solrerio.wearables.common.CommonConfirmationDialogFragment;

public class CancelClickListener implements View.OnClickListener {
    public final CommonConfirmationDialogFragment fragment;

    public CancelClickListener(CommonConfirmationDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Callback to the listener, if any.
        CommonConfirmationDialogFragment.ConfirmationListener listener = fragment.listener;
        if (listener != null) {
            listener.onCancel();
        }
    }

}
