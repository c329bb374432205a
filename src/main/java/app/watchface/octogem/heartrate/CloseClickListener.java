/*
 * Click listener that calls finish on the stored FSOctogemHeartRateActivity whenever the view it
 * is attached to is clicked.
 */
package app.watchface.octogem.heartrate;

import android.view.View;

import com.solrerio.wearables.fs.faces.octogem.FSOctogemHeartRateActivity;

public class CloseClickListener
        implements View.OnClickListener {
    public final FSOctogemHeartRateActivity activity;

    public CloseClickListener(FSOctogemHeartRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
