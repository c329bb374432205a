/*
 * Connects to the Fit history, recording and sensor APIs and serves daily totals through one-shot
 * callbacks. For each of the four callback fields that is set when the connection comes up,
 * onConnected reads that day's total into the callback, clears the field, and subscribes the
 * matching data type for recording. A connection failure hands null to a waiting step callback and
 * then tries the Play services error dialog or resolution flow. The static helpers turn a daily
 * total into its first data point or into the sum of its intensity values.
 */
package app.fitness;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import app.device.DeviceHelper;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.GooglePlayServicesUtil;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.RecordingApi;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.result.DailyTotalResult;

import java.util.Collections;

public class FitnessManager extends ConnectionBase {

    public static final String TAG = "i";

    public Context context;
    /**
     * Set before a resolution activity is started, so a later failure with a resolution does not
     * start a second one.
     */
    public boolean resolvingError = false;
    public static FitnessManager instance;
    /**
     * Each callback is handed to one daily-total read and then cleared, so one assignment gets one
     * delivery.
     */
    public ResultCallback<DailyTotalResult> stepCountCallback;
    public ResultCallback<DailyTotalResult> stepsDeltaCallback;
    public ResultCallback<DailyTotalResult> locationCallback;
    public ResultCallback<DailyTotalResult> heartRateCallback;

    @Override
    public GoogleApiClient.Builder configure(GoogleApiClient.Builder apiClientBuilder) {
        apiClientBuilder.addApi((Api) Fitness.HISTORY_API);
        apiClientBuilder.addApi((Api) Fitness.RECORDING_API);
        apiClientBuilder.addApi((Api) Fitness.SENSORS_API);

        // The account name depends on DeviceHelper's region check, which reads context. Context
        // must therefore be set before configure runs, as getClient does.
        String tzn = (DeviceHelper.getInstance().isChinaRegion(context))
                ? "none"
                : "<<default account>>";

        apiClientBuilder.setAccountName(tzn);
        return apiClientBuilder;
    }

    /**
     * Returns null for a null result, for an unsuccessful one and for an empty total, so callers
     * only need to handle null. Otherwise it returns the first point of the daily total.
     */
    public static DataPoint firstDataPoint(DailyTotalResult result) {
        if (result == null || !result.getStatus().isSuccess()) {
            return null;
        }
        DataSet dataSet = result.getTotal();
        if (dataSet.getDataPoints().isEmpty()) {
            return null;
        }
        return (DataPoint) Collections.unmodifiableList(dataSet.getDataPoints()).get(0);
    }

    /**
     * Adds up the intensity field of every point through DataPointValueMapper as doubles, then
     * narrows the sum to float; points of 1.5 and 2.0 give 3.5. The result must be non-null,
     * unlike in firstDataPoint.
     */
    public static float totalSteps(DailyTotalResult result){
        return
                (float)Collections.unmodifiableList(result.getTotal().getDataPoints())
                        .stream()
                        .mapToDouble(new DataPointValueMapper())
                        .sum();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Each block runs only when its callback is set. It reads today's total asynchronously
        // into that callback, which also clears the field, then subscribes the same data type so
        // the platform keeps recording it.
        if (stepCountCallback != null) {
            readSteps();

            RecordingApi subscriptionApi = Fitness.RecordingApi;
            GoogleApiClient googleApiClient = client;
            subscriptionApi.subscribe(googleApiClient, DataType.TYPE_STEP_COUNT_DELTA)
                    .setResultCallback(new StepsSubscribeCallback(this));
        }

        if (stepsDeltaCallback!= null) {

            readStepsDelta();

            RecordingApi subscriptionApi = Fitness.RecordingApi;
            GoogleApiClient googleApiClient = client;
            subscriptionApi.subscribe(googleApiClient, DataType.TYPE_CALORIES_EXPENDED)
                    .setResultCallback(new ActivitySubscribeCallback(this));
        }

        // Distance is read and subscribed only when fine location permission is granted; 0 is
        // PackageManager.PERMISSION_GRANTED.
        if (locationCallback != null && android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {

            readLocation();

            RecordingApi subscriptionApi = Fitness.RecordingApi;
            GoogleApiClient googleApiClient = client;
            subscriptionApi.subscribe(googleApiClient, DataType.TYPE_DISTANCE_DELTA)
                    .setResultCallback(new LocationSubscribeCallback(this));
        }

        if (heartRateCallback != null) {

            readHeartRate();

            RecordingApi subscriptionApi = Fitness.RecordingApi;
            GoogleApiClient googleApiClient = client;
            subscriptionApi.subscribe(googleApiClient, DataType.TYPE_HEART_POINTS)
                    .setResultCallback(new HeartRateSubscribeCallback(this));
        }
    }

    @Override
    public GoogleApiClient getClient(Context context) {
        // Stored first because configure reads it. The application context is kept, not the
        // caller's context.
        this.context = context.getApplicationContext();
        if (client == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
            Preconditions.checkNotNull((Object) this, (Object) "Listener must not be null");
            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            configure(builder);
            client = builder.build();
        }
        return client;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.w(tag, "- onConnectionFailed: " + result.toString());
        // A pending step callback receives null so it is not left waiting; firstDataPoint treats
        // that null as no data.
        if (stepCountCallback != null) {
            stepCountCallback.onResult(null);
            stepCountCallback = null;
        }
        // Without a resolution, the error dialog is shown only when context is an activity, and
        // nothing more is tried.
        if (!result.hasResolution()) {
            // Show the localized error dialog
            if (context instanceof Activity) {
                GooglePlayServicesUtil.getErrorDialog(
                        result.getErrorCode(), (Activity) context, 0).show();
            }
            return;
        }
        if (resolvingError) {
            // Already attempting to resolve an error.
            return;
        }
        try {
            resolvingError = true;
            if (context instanceof Activity) {
                Activity a = (Activity) context;
                if (result.hasResolution()) {
                    a.startIntentSenderForResult(
                            result.getResolution().getIntentSender(),
                            1, null, 0, 0, 0);
                }
            }
        } catch (IntentSender.SendIntentException ex) {
            // There was an error with the resolution intent.
            Log.e(TAG, "Exception while starting resolution activity", ex);
        }
    }


    /**
     * Creates the shared instance on the first call and returns that same instance afterward.
     */
    public static final FitnessManager getInstance() {
        if (instance == null) {
            instance = new FitnessManager();
        }
        return instance;
    }
    /**
     * All four read methods follow one pattern. With the callback set, the total goes to the
     * callback and null is returned. With the callback null, the call blocks up to 30 seconds and
     * returns the total. The field is cleared either way.
     */
    public DailyTotalResult readStepsDelta() {
        System.currentTimeMillis();
        DailyTotalResult result = awaitResult(
                Fitness.HistoryApi.readDailyTotal(client, DataType.TYPE_CALORIES_EXPENDED), stepsDeltaCallback);
        stepsDeltaCallback = null;
        return result;
    }

    public DailyTotalResult readSteps() {
        System.currentTimeMillis();
        DailyTotalResult result = awaitResult(
                Fitness.HistoryApi.readDailyTotal(client, DataType.TYPE_STEP_COUNT_DELTA), stepCountCallback);
        stepCountCallback = null;
        return result;
    }

    public DailyTotalResult readLocation() {
        System.currentTimeMillis();
        DailyTotalResult result = awaitResult(
                Fitness.HistoryApi.readDailyTotal(client, DataType.TYPE_DISTANCE_DELTA), locationCallback);
        locationCallback = null;
        return result;
    }

    public DailyTotalResult readHeartRate() {
        System.currentTimeMillis();
        DailyTotalResult result = awaitResult(
                Fitness.HistoryApi.readDailyTotal(client, DataType.TYPE_HEART_POINTS), heartRateCallback);
        heartRateCallback = null;
        return result;
    }
}
