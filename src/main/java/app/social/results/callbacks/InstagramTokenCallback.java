/*
 * Retrofit callback for the Instagram token exchange: HTTP 200 stores only the access token in the
 * activity's preferences and re-runs onInstagramClicked. Any other status or a failed call shows
 * the connection error of type 1.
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

public class InstagramTokenCallback implements Callback<AccessToken> {
    public final InstagramAuthCallback authCallback;

    @Override
    public void onResponse(Call<AccessToken> call, Response<AccessToken> response) {
        SocialPhotoProviderConfigActivity.getCheckPhoneView(authCallback.activity).setVisibility(View.INVISIBLE);

        // Only exactly 200 counts as success; a 201 or 204 would also take this error path.
        if (response.code() != 200) {
            Log.e("SocialImageConfig", response.code() + ": " + response.message());
            SocialPhotoProviderConfigActivity.showConnectionError(authCallback.activity, 1);
            return;
        }

        AccessToken token = response.body();

        SharedPreferences.Editor editor = SocialPhotoProviderConfigActivity.getPreferences(authCallback.activity).edit();

        editor.putString(authCallback.activity.getString(StringRes.pref_instagram_token), token.getAccessToken());

        // commit() writes synchronously, so the token is saved before onInstagramClicked(null) is
        // called.
        editor.commit();

        authCallback.activity.onInstagramClicked(null);

    }

    @Override
    public void onFailure(Call<AccessToken> call, Throwable t) {
        // A failed call also hides the check-phone view before the error is shown.
        SocialPhotoProviderConfigActivity.getCheckPhoneView(authCallback.activity).setVisibility(View.INVISIBLE);
        Log.e("SocialImageConfig", "getToken", t);
        SocialPhotoProviderConfigActivity.showConnectionError(authCallback.activity, 1);
    }

    public InstagramTokenCallback(InstagramAuthCallback authCallback) {
        this.authCallback = authCallback;
    }
}
