/*
 * Vibrates the device for 5000 ms, five seconds, whenever a broadcast it is registered for
 * arrives.
 */
package app.watchface.fs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

public class VibrationReceiver extends BroadcastReceiver {
    public VibrationReceiver(SportsAnalogSurface surface) {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Vibrator v = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService can return null where no vibrator exists, so the call is skipped then.
        if (v != null) {
            v.vibrate(5000);
        }
    }
}
