// Stand-in for play-services-location's LocationServices (the served one binds to the Play services
// app, which is not here, so its client never connects; build/aar.sh leaves that class out and the
// rest of the served package stays). API connects at once to an in-process fused location
// provider (LocalServiceApi), and FusedLocationApi answers from the platform's LocationManager:
// the newest last-known fix of its enabled providers, and its updates forwarded to the listener on
// the caller's looper, the current fix first. Only the members the app calls are here.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.LocalServiceApi;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationServices {

    public static final Api<Api.ApiOptions.NoOptions> API = LocalServiceApi.create("LocationServices.API");

    public static final FusedLocation FusedLocationApi = new FusedLocation();

    private LocationServices() {
    }

    /** The fused location provider, fed by the platform's location providers. */
    public static final class FusedLocation {
        private final Map<LocationListener, List<android.location.LocationListener>> forwarders = new HashMap<>();

        private static LocationManager manager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        /** The newest fix any enabled provider holds, or null. */
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = manager(client);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            return newest;
        }

        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : client.getLooper();
            LocationManager manager = manager(client);
            List<android.location.LocationListener> platform = new ArrayList<>();
            for (String provider : manager.getProviders(true)) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue;
                }
                android.location.LocationListener forwarder = new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        listener.onLocationChanged(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                manager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), forwarder, looper);
                platform.add(forwarder);
            }
            synchronized (forwarders) {
                forwarders.put(listener, platform);
            }
            final Location current = getLastLocation(client);
            if (current != null) {
                new Handler(looper).post(new Runnable() {
                    @Override
                    public void run() {
                        boolean stillRequested;
                        synchronized (forwarders) {
                            stillRequested = forwarders.containsKey(listener);
                        }
                        if (stillRequested) {
                            listener.onLocationChanged(current);
                        }
                    }
                });
            }
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, client);
        }

        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            List<android.location.LocationListener> platform;
            synchronized (forwarders) {
                platform = forwarders.remove(listener);
            }
            if (platform != null) {
                for (android.location.LocationListener forwarder : platform) {
                    manager(client).removeUpdates(forwarder);
                }
            }
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS, client);
        }
    }
}
