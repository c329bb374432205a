/*
 * Runnable that, when run, closes the stored FSOctogemHeartRateActivity through its static
 * finishWithoutAnimation helper, so it can be posted to a handler.
 */
package app.watchface.octogem.heartrate;

import com.solrerio.wearables.fs.faces.octogem.FSOctogemHeartRateActivity;

public class ActivityRefreshTask
        implements Runnable {
    public final FSOctogemHeartRateActivity activity;

    public ActivityRefreshTask(FSOctogemHeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FSOctogemHeartRateActivity.finishWithoutAnimation(activity);
    }
}
