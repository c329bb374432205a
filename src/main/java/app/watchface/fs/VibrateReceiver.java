/*
 * Receives broadcasts and vibrates the device for 5000 milliseconds on each one, whatever the
 * intent carries.
 */
package app.watchface.fs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

public class VibrateReceiver extends BroadcastReceiver {

  public VibrateReceiver(SportsDigitalWatchFace watchFace) {}

  @Override
  public void onReceive(Context context, Intent intent) {
    Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    // The null check skips vibration when no vibrator service is returned.
    if (v != null) { v.vibrate(5000);}
  }

}
