/*
 * Static helpers. saveJson writes a JSON string under the "json" key, either straight to the named
 * SharedPreferences or through a cached JsonConfig that then reloads. The others format a minute
 * count as a 12-hour time, open the home screen, scale a view and set a view's margins.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import app.watchface.JsonConfig;
import app.decomposable.ComponentCache;

public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();

    /**
     * Saves JSON to shared preferences and triggers the process method
     */
    public static void saveJson(Context context, String prefsName, String json) {

        // With no preferences name there is no file to write to, so nothing is saved.
        if (prefsName == null)
            return;

        JsonConfig JsonConfig = ComponentCache.InstanceHolder.INSTANCE.cache.get(prefsName);

        // When no JsonConfig is cached, the value is written directly and nothing gets reloaded.
        if (JsonConfig == null) {
            SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(prefsName, 0).edit();
            editor.putString("json", json);
            editor.commit();
        } else {
            JsonConfig.editor.putString("json", json);
            JsonConfig.editor.commit();
            // onLoad runs after commit, so the reload sees the new JSON.
            JsonConfig.onLoad();
        }
    }

    /**
     * Treats the input as minutes past midnight: 810 gives hours 13 and min 30, so "1:30pm"; 725
     * gives "12:05pm"; 0 gives "12am". Values of 1440 or more are not wrapped, so 1440 gives
     * "12pm".
     */
    public static String formatMinutes(long minutes) {

        long hours = minutes / 60;
        long min = minutes % 60;

        if (hours >= 12 && min > 0) {
            return (hours == 12 ? 12 : hours - 12) + ":" + (min < 10 ? "0" : "") + min + "pm";
        } else if (hours >= 12 && min == 0) {
            return (hours == 12 ? 12 : hours - 12) + "pm";
        } else if (hours < 12 && min > 0) {
            return (hours == 0 ? 12 : hours) + ":" + (min < 10 ? "0" : "") + min + "am";
        } else {
            return (hours == 0 ? 12 : hours) + "am";
        }
    }


    public static void goToHome(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // The new-task flag is needed when ctx is not an Activity, and clearing the task leaves no
        // earlier activities in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ctx.startActivity(intent);
    }

    public static void scaleView(View v, float scale) {
        v.setScaleX(scale);
        v.setScaleY(scale);
    }

    public static void setViewMargins(final View control, int l, int t, int r, int b) {
        // Views whose layout params don't support margins are left unchanged.
        if (control.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) control.getLayoutParams()).setMargins(l, t, r, b);
            control.requestLayout();
        }
    }

}
