/*
 * Refreshes a stored device location and then weather data on a background worker. scheduleJob
 * registers an hourly job for DataJobService, which calls startLocationRequest, and the resulting
 * intent reaches onHandleIntent on the IntentService worker thread. requestLocationInternal waits
 * for location permission, then either refreshes data at once when the stored fix is under an hour
 * old, or runs a LocationThread and blocks until it ends. That thread writes latitude, longitude
 * and a timestamp to the default SharedPreferences and triggers the refresh itself. The
 * "timestamp" preference is the state shared between the freshness check and the thread.
 */
package com.solrerio.common.data.service;

import app.di.root.WatchFaceUtils;
import app.fitness.WeatherDataAcquirer;

import android.app.IntentService;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class UtilityService extends IntentService {
    // region Constants
    public static final String TAG = "UtilityService";
    /**
     * Action strings are how onHandleIntent tells intents apart; a sender must set exactly one of
     * these.
     */
    private static final String ACTION_REQUEST_DATA = "request_data";
    private static final String ACTION_REQUEST_LOCATION = "request_location";

    /**
     * Shared by scheduleJob and cancelJob; scheduling again under the same id replaces the
     * existing job rather than adding a second one.
     */
    private static final int JOB_ID = 0;
    /**
     * In milliseconds: 60 * 60 * 1000 = 3,600,000, one hour, used as the periodic job interval.
     */
    private static final int JOB_PERIOD = 60 * 60 * 1000; // 1 hour
    // endregion

    // region Constructors
    public UtilityService() {
        super(UtilityService.TAG);
        new OkHttpClient();
    }
    // endregion

    // region App methods
    public void requestData() {
        // Delegates to the shared WeatherDataAcquirer instance, so every caller refreshes the same
        // data source.
        WeatherDataAcquirer.Holder.INSTANCE.forceRefresh();
    }

    // endregion

    // region Override methods
    @Override
    public void onHandleIntent(final Intent intent) {
        Log.i(TAG, "onHandleIntent: " + intent.getAction());
        // Switching on a null String throws NullPointerException, so intents must carry an action;
        // any action other than the two constants is ignored.
        switch (intent.getAction()) {
            case ACTION_REQUEST_LOCATION:
                requestLocationInternal();
                break;

            case ACTION_REQUEST_DATA:
                requestData();
                break;
        }
    }

    // endregion

    // region Private helper methods
    private void requestLocationInternal() {
        // Make sure we have required permission
        while (!WatchFaceUtils.hasLocationPermission(this)) {
            // We don't have permission; check again in a second
            try {
                // Polls once a second and blocks the worker thread until permission is granted,
                // delaying any queued intents behind it.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.e(TAG, "checkForLocationPermission", e);
                // Restores the interrupt flag and abandons the request, so no location is fetched
                // and no refresh happens.
                Thread.currentThread().interrupt();
                return;
            }
        }

        // Make sure latest location is older than an hour ago
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key defaults to 0, so the first run always fetches. Example: a fix stored at
        // time t checked at t + 30 min gives t >= t - 30 min, so it counts as fresh and only
        // requestData runs.
        if (sharedPreferences.getLong("timestamp", 0) >= System.currentTimeMillis() - 60 * 60 * 1000) {
            // Latest location already stored
        } else {
            // We require new location
            Thread thread = new LocationThread(this);
            thread.start();
            try {
                // Blocks until the thread's looper quits after the first fix, or until run returns
                // after a failed connection.
                thread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "requestLocationInternal", e);
            }
            // Skips requestData because the thread refreshes on success; after a failed connection
            // nothing is refreshed.
            return;
        }
        requestData();
    }

    /**
     * Runs its own looper so location callbacks arrive on this thread; the looper ends after the
     * first fix and is not started if connection fails.
     */
    private class LocationThread extends Thread implements LocationListener {
        public Context context = null;
        public GoogleApiClient googleApiClient = null;

        /**
         * The client is only built here; it is connected later on the new thread inside run.
         */
        public LocationThread(final Context context) {
            super("UtilityService-Location");
            this.context = context;

            GoogleApiClient.Builder topBuilder = new GoogleApiClient.Builder(context);
            topBuilder.addApi(LocationServices.API);
            googleApiClient = topBuilder.build();
        }

        @Override
        public void run() throws SecurityException {
            Looper.prepare(); // Must run prior to LocationServices.FusedLocationApi.requestLocationUpdates
            // Waits up to 10 seconds on this thread for the connection.
            ConnectionResult connectionResult = googleApiClient.blockingConnect(10, TimeUnit.SECONDS);
            if (connectionResult.isSuccess() && googleApiClient.isConnected()) {
                LocationRequest request = new LocationRequest();
                request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                // Passing this thread as listener, callbacks arrive on the looper prepared above.
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, LocationThread.this);
            } else {
                Log.e(TAG, String.format("Failed to connect to GoogleApiClient (error code = %d)", connectionResult.getErrorCode()));
                return;
            }
            // On a failed connection run() returns above, so the join waiting on it returns too.
            Looper.loop(); // Workaround: GoogleApiClient uses the current thread's looper
        }

        @Override
        public void onLocationChanged(final Location location) {
            Log.i(TAG, "onLocationChanged(" + location.toString() + ")");
            // Store the location as raw bits together with the time it was taken
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // SharedPreferences has no double type, so each coordinate is stored as its 64-bit
            // pattern and read back with longBitsToDouble.
            editor.putLong("lat", Double.doubleToRawLongBits(latitude));
            editor.putLong("long", Double.doubleToRawLongBits(longitude));
            // This is the wall-clock time of storing, which the freshness check in
            // requestLocationInternal compares against.
            editor.putLong("timestamp", System.currentTimeMillis());
            editor.apply();
            // apply updates the in-memory preferences at once, so these reads see the values just
            // written even before they reach disk.
            double storedLatitude = Double.longBitsToDouble(sharedPreferences.getLong("lat", 0L));
            double storedLongitude = Double.longBitsToDouble(sharedPreferences.getLong("long", 0L));
            Log.i("LocationUtils", "storeLocation: " + (storedLatitude + "," + storedLongitude));

            googleApiClient.disconnect();

            WeatherDataAcquirer.Holder.INSTANCE.forceRefresh();

            // Quitting ends Looper.loop in run, so run returns and the join in
            // requestLocationInternal returns.
            Looper.myLooper().quit();
        }
    }
    // endregion

    // region Static methods
    public static void cancelJob(final Context context) {
        // Cancels the job registered by scheduleJob through the shared JOB_ID.
        final JobScheduler tm = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        tm.cancel(JOB_ID);
    }

    public static void startLocationRequest(final Context context) {
        Intent intent = new Intent(context, UtilityService.class);
        intent.setAction(ACTION_REQUEST_LOCATION);
        // Queues the intent for onHandleIntent on the service's worker thread.
        context.startService(intent);
    }
    // endregion

    // region Job
    public static void scheduleJob(final Context context) {
        ComponentName serviceComponent = new ComponentName(context, DataJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, serviceComponent);
        // The job only runs while some network connection is available.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setPeriodic(JOB_PERIOD);
        JobInfo myJobInfo = builder.build();
        JobScheduler tm = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        tm.schedule(myJobInfo);
    }
    // endregion
}
