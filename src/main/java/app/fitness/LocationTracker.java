/*
 * Tracks the device location through the fused location provider. While requesting is true,
 * onConnected asks for fast updates until there is a first fix, and for slow, distance-filtered
 * updates after that. The request result arms a 30 second timeout through a DelayedHandler when no
 * location is known yet; if the timeout fires and no last location can be read, tracking stops.
 * The first fix cancels that timeout, forces a weather refresh and, in slow-interval mode, swaps
 * the fast request for the slow one. The priority follows the provider of the last fix.
 */
package app.fitness;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class LocationTracker extends ConnectionBase
        implements LocationListener,
                       DelayedHandler.MessageListener
{

    public static LocationTracker instance;
    public Context context;
    public DelayedHandler<LocationTracker> handler;
    /**
     * When true, fast updates run only until the first fix, and then the 8 hour request replaces
     * them. When false, onConnected always uses the slow request.
     */
    public static boolean useSlowInterval = true;
    public Location lastLocation;
    public LocationResultCallback locationCallback = new LocationResultCallback();
    /**
     * onConnected requests updates only while this is true. The request result and stopTracking
     * clear it.
     */
    public boolean requesting;
    /**
     * Starts true, so high accuracy is used until a fix from a provider without "ios" in its name
     * switches it off.
     */
    public boolean pairedWithIos = true;

    public LocationTracker(Context context) {
        this.context = context.getApplicationContext();
        // Builds the client at once with the application context but does not connect it.
        getClient(this.context);
    }

    /**
     * Creates the shared tracker on the first call; later calls keep it.
     */
    public static void configure(Context context) {
        if (instance == null) {
            instance = new LocationTracker(context);
        }
    }

    public static DelayedHandler getHandler(LocationTracker tracker) {
        return tracker.handler;
    }

    @Override
    public void onConnected(Bundle bundle) {

        if (requesting) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                // without fine location permission nothing is requested
            }
            else {
                // connect() is issued and this call ends there. requesting stays true, so a later
                // onConnected can still make the request.
                if (!client.isConnected()) {
                    requesting = true;
                    client.connect();
                    return;
                }
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(getPriority());

                // The last known location picks the request. With no fix yet and slow mode on,
                // updates come every 2 s and at most once per second. Otherwise they come every
                // 28,800,000 ms, which is 8 hours, and only after a move of at least 1000 m.
                lastLocation = LocationServices.FusedLocationApi.getLastLocation(client);
                if (lastLocation == null && useSlowInterval) {
                    // no fix yet: fast interval until the first location arrives
                    locationRequest.setInterval(2000L);
                    locationRequest.setFastestInterval(1000L);
                }
                else {
                    locationRequest.setInterval(28800000L);
                    locationRequest.setSmallestDisplacement(1000.0f);
                }
                awaitResult(
                        LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, this), locationCallback
                );
            }
        }

    }

    @Override
    public void onLocationChanged(final Location location) {
        if (location == null) {
            return;
        }
        if (handler != null) {
            // A location has arrived, so any pending timeout is cancelled.
            handler.removeMessages(MSG_LOCATION_TIMEOUT);
        }
        if (lastLocation == null) {
            lastLocation = location;

            // Only the first fix forces a weather refresh; later fixes just replace lastLocation.
            WeatherDataAcquirer.Holder.INSTANCE.forceRefresh();

            if (useSlowInterval) {
                // stop the current updates and register again with the slow 8 h interval
                LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
                LocationRequest locationRequest = new LocationRequest();
                locationRequest.setPriority(getPriority());
                locationRequest.setInterval(28800000L);
                locationRequest.setSmallestDisplacement(1000.0f);
                awaitResult(
                        LocationServices.FusedLocationApi.requestLocationUpdates(client, locationRequest, this), locationCallback
                );
            }
        }
        else {
            lastLocation = location;
        }
    }

    /** High accuracy while the last fix came from an "ios" provider, otherwise no power. */
    public int getPriority() {

        // Updates pairedWithIos as a side effect. With no fix, or a fix with no provider, the
        // previous value is kept, starting at true.
        if (lastLocation != null  && lastLocation.getProvider() != null) {
            pairedWithIos = lastLocation.getProvider().contains("ios");
        }
        return pairedWithIos ? LocationRequest.PRIORITY_HIGH_ACCURACY : LocationRequest.PRIORITY_NO_POWER;
    }

    @Override
    public GoogleApiClient.Builder configure(GoogleApiClient.Builder apiClientBuilder) {
        // The API is added only if it is available on the device, so the client still builds
        // without it.
        apiClientBuilder.addApiIfAvailable((Api) LocationServices.API, new Scope[0]);
        return apiClientBuilder;
    }

    public void stopTracking() {
        // When connected, updates are removed before disconnecting. When not connected, only the
        // pending request flag is cleared.
        if (client != null && client.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
            client.disconnect();
        }
        else if (requesting) {
            requesting = false;
        }
    }

    // Timeout handling: stops tracking when still no location is known.
    @Override
    public void onMessage(int what) {
        // Only MSG_LOCATION_TIMEOUT (100) is expected; any other id is just logged.
        if (what != MSG_LOCATION_TIMEOUT) {
            Log.w(tag, "Invalid handler msg " + what);
        }
        else {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(client);
            if (lastLocation == null) {
                stopTracking();
            }
        }
    }

    private static final int MSG_LOCATION_TIMEOUT = 100;

    class LocationResultCallback implements ResultCallback {
        @Override
        public void onResult(Result result) {
            com.google.android.gms.common.api.Status status = (com.google.android.gms.common.api.Status) result;
            // Cleared on every result, success or failure, since the request is no longer pending.
            LocationTracker.this.requesting = false;
            status.getStatusCode();
            if (status.isSuccess()) {
                if (lastLocation == null) {
                    if (getHandler(LocationTracker.this) == null) {
                        LocationTracker.this.handler = new DelayedHandler<>(LocationTracker.this);
                    }
                    // Creates the handler on first need and arms one 30 second timeout; an already
                    // pending timeout is not duplicated.
                    getHandler(LocationTracker.this).scheduleIfAbsent(MSG_LOCATION_TIMEOUT, 30000L);
                }
                return;
            }
            Log.e(tag,"Failed in requesting location, status code: "
                    + status.getStatusCode() + ", message: " + status.getStatusMessage());
        }

        public LocationResultCallback() {}
    }
}
