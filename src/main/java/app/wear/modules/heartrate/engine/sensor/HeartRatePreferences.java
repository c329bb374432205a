package app.wear.modules.heartrate.engine.sensor;

import android.content.Context;
import android.content.SharedPreferences;

import app.watchface.StringIds;

/**
 * Process-wide holder for the heart-rate preferences file (named by StringIds.heartrate_values),
 * the same file the heart-rate activities and complication read and write.
 */
public class HeartRatePreferences {

    public static HeartRatePreferences instance;

    public SharedPreferences preferences;

    public HeartRatePreferences(Context context) {
        // Within a process, getSharedPreferences returns one object per name, so extra instances
        // share the same data.
        preferences = context.getSharedPreferences(
                context.getString(StringIds.heartrate_values),
                Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance once, on first call; later calls return it no matter which context they
     * pass.
     */
    public static HeartRatePreferences getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the static instance from holding an activity alive.
            instance = new HeartRatePreferences(context.getApplicationContext());
        }
        return instance;
    }
}
