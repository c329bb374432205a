/*
 * Logs an info message when the Recording API subscription for heart points, started in
 * FitnessManager.onConnected, comes back with a failed status.
 */
package app.fitness;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public class HeartRateSubscribeCallback implements ResultCallback {
    @Override
    public  void onResult(Result result) {
        // Subscribe calls deliver a Status, so this cast holds for them.
        Status status = (Status)result;
        if (!status.isSuccess()) {
            Log.i(FitnessManager.TAG, "There was a problem subscribing.");
        }
    }

    public HeartRateSubscribeCallback(FitnessManager manager) {}
}
