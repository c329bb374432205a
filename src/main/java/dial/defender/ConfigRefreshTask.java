/*
 * A Runnable that, every time it runs, calls refresh on the config activity passed to its
 * constructor, and holds no other state.
 */
package dial.defender;

import com.solrerio.wearables.fs.faces.defender.FSDefenderWearableConfigActivity;

final public class ConfigRefreshTask implements Runnable {
    public final FSDefenderWearableConfigActivity activity;

    @Override
    public final void run() {
        activity.refresh();
    }

    public ConfigRefreshTask(FSDefenderWearableConfigActivity FSDefenderWearableConfigActivity) {
        activity = FSDefenderWearableConfigActivity;
    }
}
