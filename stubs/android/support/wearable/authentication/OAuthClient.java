// Stand-in for android.support.wearable.authentication.OAuthClient (Wearable Support Library, not
// served): the watch hands an authorization URL to the paired phone, which opens it and returns
// the page's final redirect to the callback. In this process the phone is the data layer's
// connected node (see com.google.android.gms.wearable.DataLayer). With none connected, or when the
// phone's user does not sign in (the host sets which, see setUserSignsIn), a request fails with
// ERROR_PHONE_UNAVAILABLE, as on a watch with no phone nearby; when the user signs in, the phone
// answers with the request's redirect URI and an authorization code derived from the request (its
// client id, redirect URI and scope, base64url-encoded: what the photo API stand-in in stubs/photoapi
// accepts).
package android.support.wearable.authentication;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

public class OAuthClient {

    public static final int ERROR_UNSUPPORTED = 0;
    public static final int ERROR_PHONE_UNAVAILABLE = 1;

    /** The page the phone sends the browser back to; the app's package name follows it. */
    public static final String WEAR_REDIRECT_URL_PREFIX = "https://www.android.com/wear/3p_auth/";

    private static volatile boolean userSignsIn;

    private final Context context;
    private boolean destroyed;

    private OAuthClient(Context context) {
        this.context = context;
    }

    public static OAuthClient create(Context context) {
        return new OAuthClient(context);
    }

    /** The host's part: whether the user signs in on the phone's page. */
    public static void setUserSignsIn(boolean signsIn) {
        userSignsIn = signsIn;
    }

    /** Sends requestUrl to the phone; the callback hears back on the main thread. */
    public void sendAuthorizationRequest(final Uri requestUrl, final Callback callback) {
        if (destroyed) {
            throw new IllegalStateException("Client has been destroyed");
        }
        List<Node> nodes = Wearable.getNodeClient(context).getConnectedNodes().getResult();
        final boolean answered = nodes != null && !nodes.isEmpty() && userSignsIn;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                } else if (!answered) {
                    callback.onAuthorizationError(ERROR_PHONE_UNAVAILABLE);
                    return;
                }
                String grant = requestUrl.getQueryParameter("client_id") + "\n"
                        + requestUrl.getQueryParameter("redirect_uri") + "\n" + requestUrl.getQueryParameter("scope");
                String code = Base64.getUrlEncoder().withoutPadding().encodeToString(grant.getBytes(StandardCharsets.UTF_8));
                callback.onAuthorizationResponse(requestUrl,
                        Uri.parse(requestUrl.getQueryParameter("redirect_uri") + "?code=" + code));
            }
        });
    }

    /** Drops this client's unanswered requests; their callbacks are not called. */
    public void destroy() {
        destroyed = true;
    }

    public abstract static class Callback {
        /** The phone returned from the authorization page; responseUrl carries the result. */
        public abstract void onAuthorizationResponse(android.net.Uri requestUrl, android.net.Uri responseUrl);

        /** The request failed; errorCode tells why. */
        public abstract void onAuthorizationError(int errorCode);
    }
}
