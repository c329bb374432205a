/*
 * Retrofit callback for the Facebook token exchange: on HTTP 200 it stores the access token and
 * its expiry time in the activity's preferences, then re-runs onFacebookClicked. Any other status
 * or a failed call shows the Facebook connection error.
 */
package app.social.results.callbacks;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.solrerio.wearables.common.api.model.AccessToken;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;

import app.resources.StringRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacebookTokenCallback implements Callback<AccessToken> {
    public final FacebookAuthCallback authCallback;

    @Override
    public void onResponse(Call<AccessToken> call, Response<AccessToken> response) {
        // The check-phone view is hidden first on every path, success or not.
        SocialPhotoProviderConfigActivity.getCheckPhoneView(authCallback.activity).setVisibility(View.INVISIBLE);
        if (response.code() != 200) {
            Log.e("SocialImageConfig", response.code() + ": " + response.message());
            SocialPhotoProviderConfigActivity.showConnectionError(authCallback.activity, 2);
            return;
        }

        AccessToken token = response.body();

        SharedPreferences.Editor editor = SocialPhotoProviderConfigActivity.getPreferences(authCallback.activity).edit();

        editor.putString(authCallback.activity.getString(StringRes.pref_facebook_token), token.getAccessToken());
        // store the time at which the token expires

        long secondsSinceEpoch = System.currentTimeMillis();
        // Expiry is the current time in milliseconds plus the lifetime in seconds times 1000; for
        // example, 3600 seconds adds 3,600,000 ms. The long literal keeps the product in long
        // arithmetic.
        long timeout = secondsSinceEpoch + token.getSecondsTilExpiration() * 1000L;
        editor.putLong(authCallback.activity.getString(StringRes.pref_facebook_token_age), timeout);

        // commit() writes synchronously, so the token is stored before onFacebookClicked runs
        // again.
        editor.commit();

        authCallback.activity.onFacebookClicked(null);
    }

    @Override
    public void onFailure(Call<AccessToken> call, Throwable t) {
        SocialPhotoProviderConfigActivity.getCheckPhoneView(authCallback.activity).setVisibility(View.INVISIBLE);
        Log.e("SocialImageConfig", "getToken", t);
        SocialPhotoProviderConfigActivity.showConnectionError(authCallback.activity, 2);
    }

    public FacebookTokenCallback(FacebookAuthCallback authCallback) {
        this.authCallback = authCallback;
    }
}
