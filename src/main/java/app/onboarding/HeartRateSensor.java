package app.onboarding;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import app.wear.modules.heartrate.engine.sensor.HeartRatePreferences;

import com.solrerio.wearables.hrm.engine.HeartRateComplicationService;

import java.util.ArrayList;
import java.util.List;

/**
 * The heart-rate sensor of the heart-rate engine. A measurement listens to Sensor.TYPE_HEART_RATE for
 * a fixed time, averages the readings it gets, stores the average and its time in the heart-rate
 * preferences ("average", "timestamp"; -1 while a measurement runs), counts failed manual
 * measurements ("failures"), asks for the heart-rate complication to be refreshed and tells its
 * listeners.
 */
public class HeartRateSensor implements SensorEventListener {

    /**
     * Told when a measurement ends; average is the stored bpm, or 0 when nothing was read.
     */
    public interface Listener {
        void onMeasurementFinished(int average);
    }

    /**
     * A listener that reports to a service.
     */
    public interface Callback extends Listener {
    }

    /**
     * How long one measurement listens to the sensor.
     */
    public static final long MEASUREMENT_MILLIS = 30000L;

    /**
     * Created lazily by getInstance; measuring and heartRate are static as well, so every instance
     * shares one measurement state.
     */
    public static HeartRateSensor instance;

    public static boolean measuring;

    /**
     * Latest reading of the running measurement; 0 until the sensor reports one.
     */
    public static int heartRate;

    /**
     * finishMeasurement iterates over a copy, so a listener may remove itself inside its callback.
     */
    public final List<Listener> listeners = new ArrayList<>();

    public final Context context;
    public final SensorManager sensorManager;
    /**
     * Main looper, so finishTask always runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            finishMeasurement();
        }
    };

    public boolean manual;
    public int readingSum;
    public int readingCount;

    public HeartRateSensor(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static HeartRateSensor getInstance(Context context) {
        if (instance == null) {
            // The application context, so the singleton does not keep an activity or service
            // alive.
            instance = new HeartRateSensor(context.getApplicationContext());
        }
        return instance;
    }

    public Sensor getSensor() {
        // Null when there is no sensor manager or no heart-rate sensor.
        return sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
    }

    /**
     * Starts a measurement unless one is already running; manual marks one the user asked for.
     */
    public static void setActive(Context context, boolean manual) {
        getInstance(context).startMeasurement(manual);
    }

    public void startMeasurement(boolean manual) {
        if (measuring) {
            return;
        }
        this.manual = manual;
        readingSum = 0;
        readingCount = 0;
        heartRate = 0;
        measuring = true;
        // -1 marks a running measurement in the stored average; getHeartRate clamps it to 0 when
        // read back.
        HeartRatePreferences.getInstance(context).preferences.edit().putInt("average", -1).apply();
        requestComplicationUpdate();

        final Sensor sensor = getSensor();
        if (sensor == null || !sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)) {
            // Finished from the handler, so a caller that adds its listener right after starting is told too.
            handler.post(finishTask);
            return;
        }
        // finishMeasurement removes this post, so an early finish does not also end the next
        // measurement after it.
        handler.postDelayed(finishTask, MEASUREMENT_MILLIS);
    }

    public void finishMeasurement() {
        // Both the posted finish and any direct call land here; only the first one stores a
        // result.
        if (!measuring) {
            return;
        }
        handler.removeCallbacks(finishTask);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        measuring = false;

        final SharedPreferences preferences = HeartRatePreferences.getInstance(context).preferences;
        final SharedPreferences.Editor editor = preferences.edit();
        // Rounded mean: readings 70, 71 and 73 give 214 / 3 = 71.33, stored as 71. With no
        // readings it is 0.
        final int average = readingCount > 0 ? Math.round((float) readingSum / readingCount) : 0;
        editor.putInt("average", average);
        // A success resets the failure count and stamps the time. A failed automatic run changes
        // neither, so "timestamp" stays on the last good average.
        if (average > 0) {
            editor.putLong("timestamp", System.currentTimeMillis());
            editor.putInt("failures", 0);
        } else if (manual) {
            editor.putInt("failures", preferences.getInt("failures", 0) + 1);
        }
        editor.apply();
        requestComplicationUpdate();

        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onMeasurementFinished(average);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings without skin contact or flagged unreliable are not averaged.
        if (event.accuracy == SensorManager.SENSOR_STATUS_NO_CONTACT
                || event.accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
            return;
        }
        // values[0] holds the bpm; zero or negative readings are dropped, so they never pull the
        // average down.
        final int bpm = Math.round(event.values[0]);
        if (bpm > 0) {
            heartRate = bpm;
            readingSum += bpm;
            readingCount++;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Asks the wearable app to re-query every complication served by HeartRateComplicationService.
     */
    public void requestComplicationUpdate() {
        final Intent intent = new Intent("android.support.wearable.complications.ACTION_REQUEST_UPDATE_ALL");
        intent.setPackage("com.google.android.wearable.app");
        intent.putExtra("android.support.wearable.complications.EXTRA_PROVIDER_COMPONENT",
                new ComponentName(context, HeartRateComplicationService.class));
        intent.putExtra("android.support.wearable.complications.EXTRA_PENDING_INTENT",
                PendingIntent.getActivity(context, 0, new Intent(""), PendingIntent.FLAG_IMMUTABLE));
        context.sendBroadcast(intent);
    }

    public static boolean isMeasuring() {
        return measuring;
    }

    public static boolean isActive() {
        return measuring;
    }

    public static boolean isActive(Context context) {
        // The context is ignored.
        return isActive();
    }

    /**
     * The latest reading while a measurement runs, otherwise the stored average (0 when there is none).
     */
    public static int getHeartRate(Context context) {
        if (measuring) {
            return heartRate;
        }
        // The clamp turns the -1 "running" marker into 0 when measuring is false, for example in a
        // new process.
        return Math.max(0, HeartRatePreferences.getInstance(context).preferences.getInt("average", 0));
    }

    public static int getBpm(Context context) {
        return getHeartRate(context);
    }

    public static int getSensorCount(Context context) {
        final SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return manager == null ? 0 : manager.getSensorList(Sensor.TYPE_HEART_RATE).size();
    }

    /**
     * True once the sensor has been set up and the device has a heart-rate sensor.
     */
    public static boolean isSupported() {
        // False until getInstance has run, even on a device that has the sensor.
        return instance != null && instance.getSensor() != null;
    }

    public static boolean isAvailable() {
        return isSupported();
    }

    /**
     * True when the device has a heart-rate sensor and the body sensor permission is granted.
     */
    public static boolean isAvailable(Context context) {
        // Creates the instance if there is none yet.
        return getInstance(context).getSensor() != null
                && ContextCompat.checkSelfPermission(context, Manifest.permission.BODY_SENSORS) == PackageManager.PERMISSION_GRANTED;
    }
}
