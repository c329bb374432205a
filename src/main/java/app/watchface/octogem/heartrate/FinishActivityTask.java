/*
 * Runnable that calls finish on the stored FSOctogemHeartRateActivity when run, for posting to a
 * handler.
 */
package app.watchface.octogem.heartrate;

import com.solrerio.wearables.fs.faces.octogem.FSOctogemHeartRateActivity;

public class FinishActivityTask
        implements Runnable {
    public final FSOctogemHeartRateActivity activity;

    public FinishActivityTask(FSOctogemHeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
