package app.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads device properties and system features; getInstance keeps one shared instance in instance.
 */
public class DeviceHelper
{
    public static DeviceHelper instance;

    /**
     * Cached result of isChinaRegion: -1 means not checked yet, 1 means the feature is present, 0
     * means it is absent.
     */
    public int chinaState = -1;

    /**
     * Field initializers run before the constructor body, so the constructor sees this value and
     * can replace it.
     */
    public String brand = readSystemProperty("ro.oem.brand");

    public DeviceHelper()
    {
        // Only when the brand property is missing or empty is the hardware name checked; "grant",
        // in any case, then gets a fixed brand.
        if (brand == null || brand.isEmpty())
        {
            String hardware = readSystemProperty("ro.hardware");
            if (hardware != null && hardware.equalsIgnoreCase("grant"))
            {
                brand = "Acme";
            }
        }
    }

    /**
     * Calls the static get(String) of android.os.SystemProperties through reflection. A failure to
     * find or call it leaves the result null; an exception thrown by the property call itself is
     * rethrown unchecked.
     */
    public String readSystemProperty(String propertyName) {
        String propertyValue = null;
        Class SystemPropertyClass = null;
        try {
            SystemPropertyClass = Class.forName("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
        }

        Class[] arg = new Class[] { String.class };

        Method get = null;
        try {
            get = SystemPropertyClass.getDeclaredMethod("get", arg);
        } catch (Exception e) {

        }

        Object[] args = new Object[1];
        args[0] = propertyName;
        try {
            // The target is static, so invoke takes null as the receiver.
            propertyValue = (String) get.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (Exception e) {

        }
        return propertyValue;
    }

    /**
     * Detects the China local edition of the device through the "cn.google" system feature.
     */
    public boolean isChinaRegion(Context context) {
        // The feature is queried at most once per instance; later calls reuse the cached answer.
        if (chinaState == -1) {
            PackageManager pkMgr = context.getPackageManager();
            chinaState = pkMgr.hasSystemFeature("cn.google") ? 1 : 0;
            if (chinaState == 1) {
                Log.i("SystemProperty", "--- Detect China Local Edition");
            }
        }
        return chinaState == 1;
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards.
     */
    public static DeviceHelper getInstance()
    {
        if (instance == null)
        {
            instance = new DeviceHelper();
        }

        return instance;
    }

    /**
     * True if either the heart-rate or the ECG heart-rate sensor feature is reported.
     */
    public static boolean hasHeartRateSensor(Context context)
    {
        PackageManager packageManager = context.getPackageManager();

        return packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE)
                || packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE_ECG);
    }

    /**
     * Determines if the retail status service is enabled on the device.
     *
     * @param context The context to be used
     * @return true if the retail status service is enabled and false if otherwise
     */
    public static boolean isRetailStatusEnabled(Context context) {
        ComponentName retailStatusComponentName = new ComponentName(
                "com.google.android.apps.wearable.settings",
                "com.google.android.clockwork.settings.RetailStatusService"
        );
        // Only the explicit enabled state counts; a component left in its default state makes this
        // return false.
        return context.getPackageManager().getComponentEnabledSetting(retailStatusComponentName)
                == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }
}
