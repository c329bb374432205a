// Stand-in for android.support.wearable.authentication.OAuthClient (Wearable Support Library, not
// served): the watch hands an authorization URL to the paired phone, which opens it and returns
// the page's final redirect to the callback. In this process the phone is the data layer's
// connected node (see com.google.android.gms.wearable.DataLayer): with none connected a request
// fails with ERROR_PHONE_UNAVAILABLE, as on a watch with no phone nearby; otherwise it waits until
// the host, playing the phone, answers it with deliverResponse.
package android.support.wearable.authentication;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.List;

public class OAuthClient {

    public static final int ERROR_UNSUPPORTED = 0;
    public static final int ERROR_PHONE_UNAVAILABLE = 1;

    /** The page the phone sends the browser back to; the app's package name follows it. */
    public static final String WEAR_REDIRECT_URL_PREFIX = "https://www.android.com/wear/3p_auth/";

    private static final List<Pending> pending = new ArrayList<>();

    private final Context context;
    private boolean destroyed;

    private OAuthClient(Context context) {
        this.context = context;
    }

    public static OAuthClient create(Context context) {
        return new OAuthClient(context);
    }

    /** Sends requestUrl to the phone; the callback hears back on the main thread. */
    public void sendAuthorizationRequest(final Uri requestUrl, final Callback callback) {
        if (destroyed) {
            throw new IllegalStateException("Client has been destroyed");
        }
        List<Node> nodes = Wearable.getNodeClient(context).getConnectedNodes().getResult();
        if (nodes == null || nodes.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onAuthorizationError(ERROR_PHONE_UNAVAILABLE);
                }
            });
            return;
        }
        synchronized (pending) {
            pending.add(new Pending(this, requestUrl, callback));
        }
    }

    /** Drops this client's unanswered requests; their callbacks are not called. */
    public void destroy() {
        destroyed = true;
        synchronized (pending) {
            for (int i = pending.size() - 1; i >= 0; i--) {
                if (pending.get(i).client == this) {
                    pending.remove(i);
                }
            }
        }
    }

    /** The phone's side: answers the oldest waiting request with the page's final URL. */
    public static void deliverResponse(final Uri responseUrl) {
        final Pending request;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            request = pending.remove(0);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                request.callback.onAuthorizationResponse(request.requestUrl, responseUrl);
            }
        });
    }

    private static final class Pending {
        final OAuthClient client;
        final Uri requestUrl;
        final Callback callback;

        Pending(OAuthClient client, Uri requestUrl, Callback callback) {
            this.client = client;
            this.requestUrl = requestUrl;
            this.callback = callback;
        }
    }

    public abstract static class Callback {
        /** The phone returned from the authorization page; responseUrl carries the result. */
        public abstract void onAuthorizationResponse(android.net.Uri requestUrl, android.net.Uri responseUrl);

        /** The request failed; errorCode tells why. */
        public abstract void onAuthorizationError(int errorCode);
    }
}
