/*
 * Polls for a heart-rate reading until one arrives or the sensor stops. A positive reading is
 * shown in the activity's heart-rate view with the pop_out animation, the background animation is
 * cleared, and the activity's finish task is posted to run five seconds later.
 */
package app.watchface.octogem.heartrate;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solrerio.wearables.fs.faces.octogem.FSOctogemHeartRateActivity;
import com.solrerio.wearables.watchfaces.R;

import app.onboarding.HeartRateSensor;

public class HeartRatePulseTask
        implements Runnable {
    public final FSOctogemHeartRateActivity activity;

    public HeartRatePulseTask(FSOctogemHeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int heartRate = HeartRateSensor.getHeartRate(activity);
        if (heartRate > 0) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.pop_out);
            FSOctogemHeartRateActivity.getHeartRateView(activity).setText(Integer.toString(heartRate));
            FSOctogemHeartRateActivity.getHeartRateView(activity).startAnimation(animation);
            FSOctogemHeartRateActivity.getBackgroundView(activity).clearAnimation();
            FSOctogemHeartRateActivity.getHandler(activity).postDelayed(FSOctogemHeartRateActivity.getFinishTask(activity), 5000L);
            return;
        }
        // With no reading yet, an inactive sensor finishes the activity at once; otherwise the
        // task reposts itself, so a reading of 0 while active retries after 1000 ms.
        if (!HeartRateSensor.isActive()) {
            activity.finish();
            return;
        }
        FSOctogemHeartRateActivity.getHandler(activity).postDelayed(this, 1000L);
    }
}
