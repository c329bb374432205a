/*
 * Wraps a single refresh call on a FSFloralWearableConfigActivity in a Runnable; each run
 * refreshes once, with no count or retry.
 */
package app.dial.floral;

import com.solrerio.wearables.fs.faces.floral.FSFloralWearableConfigActivity;

public final class FloralRefreshTask implements Runnable {
    public final FSFloralWearableConfigActivity activity;

    public FloralRefreshTask(FSFloralWearableConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refresh();
    }
}
