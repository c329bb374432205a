/*
 * Handles the outcome of the Facebook OAuth request for SocialPhotoProviderConfigActivity. An
 * error hides the check-phone view and either opens onboarding with a no-phone-connection message
 * or shows the activity's connection error. On a response, the query minus its first five
 * characters is the code, which is exchanged for a token through facebookApi;
 * FacebookTokenCallback then receives that result.
 */
package app.social.results.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.support.wearable.authentication.OAuthClient;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;
import com.solrerio.wearables.common.onboarding.OnboardingActivity;

import app.resources.StringRes;

import java.net.URI;
import java.net.URISyntaxException;

public class FacebookAuthCallback extends OAuthClient.Callback {

    private static final String TAG = "SocialImageConfig";
    public final SocialPhotoProviderConfigActivity activity;

    @Override
    public void onAuthorizationError(int errorCode) {
        SocialPhotoProviderConfigActivity.getCheckPhoneView(activity).setVisibility(View.INVISIBLE);
        Log.i(TAG, "onAuthorizationError: " + errorCode);

        // Only code 1 opens the onboarding screen; every other code shows the connection error
        // with type 2, the value this Facebook flow uses.
        if (errorCode == 1) {
            Intent intent = OnboardingActivity.createIntentWithResIds(activity,
                    new int[]{StringRes.error_no_connection_to_phone});
            activity.startActivity(intent);
        } else {
            SocialPhotoProviderConfigActivity.showConnectionError(activity, 2);
        }

    }

    @Override
    public void onAuthorizationResponse(Uri request, final Uri result) {
        try {
            // the result holds the authorization code, so it is not logged
            Log.i(TAG, "onAuthorizationResponse: req, " + request.toString());
            URI uri = new URI(result.toString());
            String query = uri.getQuery();
            String buildMessage = "onAuthorizationResponse: Query: " + query;

            // An empty or missing query means no code came back, so the check-phone view is hidden
            // and the method returns without showing an error.
            if (TextUtils.isEmpty(query)) {
                SocialPhotoProviderConfigActivity.getCheckPhoneView(activity).setVisibility(View.INVISIBLE);
                return;
            }

            // Drops the first five characters; for example, a query "code=abc123" gives "abc123".
            // The query must hold at least five characters.
            String code = query.substring(5);

            // Get access token for the user to work with the api.
            activity.facebookApi.getToken(activity.getString(StringRes.facebook_client_id), activity.getString(StringRes.facebook_client_secret),
                    SocialPhotoProviderConfigActivity.getRedirectUri(activity), code)
                    .enqueue(new FacebookTokenCallback(this));

        } catch (URISyntaxException e) {
            SocialPhotoProviderConfigActivity.getCheckPhoneView(activity).setVisibility(View.INVISIBLE);
            String buildMessage = "onAuthorizationResponse: URI ERROR: " + e.getMessage();
            SocialPhotoProviderConfigActivity.showConnectionError(activity, 2);
        }
    }

    public FacebookAuthCallback(SocialPhotoProviderConfigActivity activity) {
        this.activity = activity;
    }
}
