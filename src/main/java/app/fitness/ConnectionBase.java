/*
 * Base for the Play services clients here: it builds one GoogleApiClient per object, registers the
 * object itself for connection callbacks, and lets each subclass choose the APIs through
 * configure. It also offers a helper that either hands a pending result to a callback or blocks
 * for it, plus default logging for suspension and failure.
 */
package app.fitness;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import java.util.concurrent.TimeUnit;

public abstract class ConnectionBase implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set per instance from the runtime class, so log lines from a LocationTracker carry
     * "LocationTracker".
     */
    final public String tag = this.getClass().getSimpleName();
    public GoogleApiClient client;

    public abstract GoogleApiClient.Builder configure(GoogleApiClient.Builder apiClientBuilder);

    /**
     * Builds the client only on the first call; later calls return the same client and ignore the
     * context passed in. The builder goes through configure before build, so the subclass APIs are
     * part of the client.
     */
    public GoogleApiClient getClient(Context context) {

        if (client == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
            Preconditions.checkNotNull((Object) this, (Object) "Listener must not be null");
            builder.addConnectionCallbacks(this);
            Preconditions.checkNotNull((Object) this, (Object) "Listener must not be null");
            builder.addOnConnectionFailedListener(this);
            client = configure(builder).build();
        }

        return client;
    }

    private static final int TIMEOUT_SECONDS = 30;

    /**
     * With a callback it returns null at once. Without one it blocks the calling thread for up to
     * 30 seconds and returns the result.
     */
    public static <T extends Result >
    T awaitResult(PendingResult<T> pendingResult,
                  ResultCallback<T> callback)
    {
        if (callback != null) {
            pendingResult.setResultCallback(callback);
            // the result is delivered to the callback instead
            return null;
        }
        return pendingResult.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    @Override
    public void onConnectionSuspended(int i) {
        if (i == CAUSE_NETWORK_LOST) {
            Log.w(tag, "- onConnectionSuspended: CAUSE_NETWORK_LOST " + i);
        }
        else if (i == CAUSE_SERVICE_DISCONNECTED) {
            Log.w(tag, "- onConnectionSuspended: CAUSE_SERVICE_DISCONNECTED " + i);
        }
        else {
            Log.w(tag, "- onConnectionSuspended: " + i);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.w(tag, "- onConnectionFailed: " + connectionResult.toString());
    }
}
