// Stand-in for android.support.wearable.authentication.OAuthClient (Wearable Support Library, not
// served). Only its Callback type is used here: what the client tells the caller once the phone
// has answered an authorization request.
package android.support.wearable.authentication;

public class OAuthClient {

    public abstract static class Callback {
        /** The phone returned from the authorization page; responseUrl carries the result. */
        public abstract void onAuthorizationResponse(android.net.Uri requestUrl, android.net.Uri responseUrl);

        /** The request failed; errorCode tells why. */
        public abstract void onAuthorizationError(int errorCode);
    }
}
