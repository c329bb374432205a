/*
 * Refreshes the config activity's preview, then reposts itself through the activity's Handler one
 * second later until the activity's counter reaches three. The counter lives on the activity and
 * is read and written through its static getState and setState.
 */
package app.face.dashboard;

import android.os.Handler;

import com.solrerio.wearables.fs.faces.dashboarddigital.FSDashboardDigitalWearableConfigActivity;

/**
 * Refreshes the config activity, rescheduling itself every second until it has run three times.
 */
public final class ActivityRefresher implements Runnable {
    public final FSDashboardDigitalWearableConfigActivity activity;

    public ActivityRefresher(FSDashboardDigitalWearableConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FSDashboardDigitalWearableConfigActivity current = this.activity;
        current.refreshPreview();
        FSDashboardDigitalWearableConfigActivity owner = this.activity;
        FSDashboardDigitalWearableConfigActivity.setState(owner, FSDashboardDigitalWearableConfigActivity.getState(owner) + 1);
        // If the counter starts at 0, successive runs leave it at 1, 2 and 3, so the third run
        // stops reposting.
        if (FSDashboardDigitalWearableConfigActivity.getState(this.activity) < 3) {
            Handler handler = FSDashboardDigitalWearableConfigActivity.getHandler(this.activity);
            if (handler != null) {
                // The activity supplies the runnable to post, not this object, and a null Handler
                // ends the cycle at once.
                handler.postDelayed(FSDashboardDigitalWearableConfigActivity.getRefresher(this.activity), 1000L);
            }
        }

    }
}
