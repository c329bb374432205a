/*
 * Refreshes a FSZenreRiaWearableConfigActivity and, while that activity's refresh count stays
 * below three, posts the activity's refresh runnable on its UI handler one second later. The count
 * is read and written on the activity, so the task keeps no state beyond its activity reference.
 */
package app.zenreria;

import android.os.Handler;

import com.solrerio.wearables.fs.faces.fitnessdigtial.FSZenreRiaWearableConfigActivity;

public final class ZenreRiaRetryTask implements Runnable {
    public final FSZenreRiaWearableConfigActivity activity;

    public ZenreRiaRetryTask(FSZenreRiaWearableConfigActivity activity) {
        this.activity = activity;
    }

    // Refreshes the activity and reposts itself, at most three runs one second apart.
    @Override
    public final void run() {
        this.activity.refresh();
        // The count rises after each refresh: from 0, runs one and two bring it to 1 and 2 and
        // repost, and run three reaches 3 and stops.
        FSZenreRiaWearableConfigActivity.setRefreshCount(this.activity, FSZenreRiaWearableConfigActivity.getRefreshCount(this.activity) + 1);
        if (FSZenreRiaWearableConfigActivity.getRefreshCount(this.activity) < 3) {
            Handler uiHandler = FSZenreRiaWearableConfigActivity.getUiHandler(this.activity);
            // A null handler ends the chain with no repost, and the count stays as incremented.
            if (uiHandler == null) {
                return;
            }
            uiHandler.postDelayed(FSZenreRiaWearableConfigActivity.getRefreshRunnable(this.activity), 1000L);
        }
    }
}
