// Stand-in for the connection to a Play services API (the Play services app that served clients
// bind to is not here): an Api whose client is an in-process service. It connects at once on the
// client's looper, in the two steps a bound service takes, and needs no Play services app.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class LocalServiceApi {

    private LocalServiceApi() {
    }

    /** An API of the in-process service, under the given name. */
    public static Api<Api.ApiOptions.NoOptions> create(String name) {
        return new Api<>(name, new LocalClientBuilder(), new Api.ClientKey<LocalClient>());
    }

    private static final class LocalClientBuilder
            extends Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions> {
        @Override
        public LocalClient buildClient(Context context, Looper looper, ClientSettings settings,
                                       Api.ApiOptions.NoOptions options,
                                       GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                       GoogleApiClient.OnConnectionFailedListener failedListener) {
            return new LocalClient(context, looper, connectionCallbacks);
        }
    }

    /**
     * The connection to the in-process service, reported on the client's looper in the two steps a
     * bound service takes: binding succeeds at once on connect(), and the connection is made when
     * GoogleApiClient then asks for the remote service.
     */
    private static final class LocalClient implements Api.Client {
        private final Context context;
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks connectionCallbacks;
        private volatile boolean connecting;
        private volatile boolean connected;

        LocalClient(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
            this.context = context;
            this.handler = new Handler(looper);
            this.connectionCallbacks = connectionCallbacks;
        }

        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            connecting = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (connecting) { // else disconnected meanwhile
                        callbacks.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                    }
                }
            });
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!connecting) {
                        return; // disconnected meanwhile
                    }
                    connecting = false;
                    connected = true;
                    connectionCallbacks.onConnected((Bundle) null);
                }
            });
        }

        @Override
        public void disconnect() {
            connecting = false;
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return connecting;
        }

        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            callbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        /**
         * Clients of real Play services APIs return true here, so GoogleApiClient checks for the
         * Play services app first; false lets this client connect without it.
         */
        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.println(prefix + "LocalFitnessClient connected=" + connected);
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return context.getPackageName();
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }
}
