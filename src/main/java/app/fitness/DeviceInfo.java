/*
 * Holds one lazily created instance with a Gson that handles only fields marked with the Expose
 * annotation. It also offers two static lookups: an app version string that marks system apps, and
 * the battery charge as a fraction.
 */
package app.fitness;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.Excluder;

import java.text.SimpleDateFormat;

/**
 * Provides the app version, the battery level and a shared Gson instance.
 */
public class DeviceInfo {

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built then,
     * once, under the class-initialization lock.
     */
    private static class DeviceInfoHolder {
        public static final DeviceInfo INSTANCE = new DeviceInfo();
    }

    public static DeviceInfo getInstance() {
        return DeviceInfoHolder.INSTANCE;
    }

    public Gson client;

    static {
        new SimpleDateFormat();
    }

    public DeviceInfo() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        client = gsonBuilder.create();
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // For versionName "2.1" and versionCode 30 this gives "2.1.30", and a system app gets
            // "2.1.30.S".
            String version = pInfo.versionName + "." + pInfo.versionCode;

            boolean isSystem = false;
            try {
                ApplicationInfo appInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
                isSystem = ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM);
            }
            catch (PackageManager.NameNotFoundException ignore) { }

            return isSystem ? (version + ".S") : version;
        }
        catch (PackageManager.NameNotFoundException ignore) {
            // Returns null when the package manager does not find the app's own package.
            return null;
        }
    }

    public static float getBatteryLevel(Context context) {
        // With a null receiver nothing is registered; the call just returns the last sticky
        // battery broadcast.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level == -1 || scale == -1) {
            return (float) -1.0;
        }

        // A level of 45 with a scale of 100 yields 0.45. The value -1 means one of the two extras
        // was missing.
        return ((float) level / scale);
    }

}
