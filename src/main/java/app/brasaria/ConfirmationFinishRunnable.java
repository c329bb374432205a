/*
 * Wraps the finishing of a ConfirmationActivity in a Runnable so it can be scheduled to run later.
 */
package app.brasaria;

import com.solrerio.wearables.common.activity.ConfirmationActivity;

public class ConfirmationFinishRunnable implements Runnable {
    public final ConfirmationActivity activity;

    public ConfirmationFinishRunnable(ConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
