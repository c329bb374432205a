package com.solrerio.wearables.common.complication.provider.social;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.authentication.OAuthClient;
import android.text.TextUtils;
import android.view.View;

import app.resources.AppAnimations;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.social.results.callbacks.FacebookAuthCallback;
import app.social.results.callbacks.FacebookTokenClearListener;
import app.social.results.callbacks.InstagramAuthCallback;
import app.social.results.callbacks.InstagramTokenClearListener;
import dagger.android.AndroidInjection;

import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramApi;
import com.solrerio.wearables.common.onboarding.OnboardingActivity;
import com.solrerio.wearables.watchfaces.R;

/**
 * Lets the user pick the photo source of the social-photo complication. A source with a stored
 * token opens its photo list; otherwise the sign-in page is sent to the phone and the callbacks
 * exchange the returned code for a token, then come back here. A long press on a source forgets
 * its token.
 */
public class SocialPhotoProviderConfigActivity extends WearableActivity {

    public InstagramApi instagramApi;
    public FacebookApi facebookApi;

    public SharedPreferences preferences;
    public View checkPhoneView;
    public OAuthClient oAuthClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are already set when
        // anything started from super.onCreate uses them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_social_photo_provider_config);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        checkPhoneView = findViewById(R.id.check_phone);
        findViewById(R.id.instagram_button).setOnLongClickListener(new InstagramTokenClearListener(this));
        findViewById(R.id.facebook_button).setOnLongClickListener(new FacebookTokenClearListener(this));
        // Each activity owns one OAuthClient, created here and released in onDestroy.
        oAuthClient = OAuthClient.create(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the OAuthClient.create in onCreate.
        oAuthClient.destroy();
        super.onDestroy();
    }

    public static View getCheckPhoneView(SocialPhotoProviderConfigActivity activity) {
        return activity.checkPhoneView;
    }

    public static SharedPreferences getPreferences(SocialPhotoProviderConfigActivity activity) {
        return activity.preferences;
    }

    /**
     * Where the phone sends the browser after sign-in; the token exchange must name the same URI.
     */
    public static String getRedirectUri(SocialPhotoProviderConfigActivity activity) {
        // For a package "com.example.app" this is WEAR_REDIRECT_URL_PREFIX followed directly by
        // "com.example.app".
        return OAuthClient.WEAR_REDIRECT_URL_PREFIX + activity.getPackageName();
    }

    /**
     * Tells the user that signing in to a source failed (1 Instagram, 2 Facebook).
     */
    public static void showConnectionError(SocialPhotoProviderConfigActivity activity, int source) {
        activity.startActivity(OnboardingActivity.createIntentWithResIds(activity,
                new int[]{StringRes.error_unable_to_connect}));
        // fade_in for the message while this screen holds, so the message fades in over it.
        activity.overridePendingTransition(AppAnimations.fade_in, AppAnimations.hold);
    }

    /**
     * Set as the Instagram button's onClick in the layout; the token callback calls it again with
     * a null view once the token is stored.
     */
    public void onInstagramClicked(View view) {
        // A null default, like an empty string, counts as no token and leads to sign-in.
        String token = preferences.getString(getString(StringRes.pref_instagram_token), null);
        if (!TextUtils.isEmpty(token)) {
            openResults(SocialPhotoResultsListActivity.SOURCE_INSTAGRAM);
            return;
        }
        // Code flow: the phone gets the authorization code back on the redirect URI, and
        // InstagramAuthCallback exchanges it for the token.
        Uri request = Uri.parse("https://api.instagram.com/oauth/authorize").buildUpon()
                .appendQueryParameter("client_id", getString(StringRes.instagram_client_id))
                .appendQueryParameter("redirect_uri", getRedirectUri(this))
                .appendQueryParameter("scope", "user_profile,user_media")
                .appendQueryParameter("response_type", "code")
                .build();
        // Shown before the request goes out, since the user has to continue on the phone.
        checkPhoneView.setVisibility(View.VISIBLE);
        oAuthClient.sendAuthorizationRequest(request, new InstagramAuthCallback(this));
    }

    /**
     * Set as the Facebook button's onClick in the layout. The Facebook token also has to be within
     * its stored expiry time.
     */
    public void onFacebookClicked(View view) {
        String token = preferences.getString(getString(StringRes.pref_facebook_token), null);
        // Compared with currentTimeMillis, so it holds an absolute time in ms rather than an age.
        // A missing value reads as 0, which always counts as expired.
        long expiry = preferences.getLong(getString(StringRes.pref_facebook_token_age), 0L);
        // Both a non-empty token and an unexpired time are needed. Instagram checks only the
        // token.
        if (!TextUtils.isEmpty(token) && expiry > System.currentTimeMillis()) {
            openResults(SocialPhotoResultsListActivity.SOURCE_FACEBOOK);
            return;
        }
        // Same code flow as Instagram, with FacebookAuthCallback doing the exchange.
        Uri request = Uri.parse("https://www.facebook.com/v7.0/dialog/oauth").buildUpon()
                .appendQueryParameter("client_id", getString(StringRes.facebook_client_id))
                .appendQueryParameter("redirect_uri", getRedirectUri(this))
                .appendQueryParameter("scope", "user_photos")
                .appendQueryParameter("response_type", "code")
                .build();
        checkPhoneView.setVisibility(View.VISIBLE);
        oAuthClient.sendAuthorizationRequest(request, new FacebookAuthCallback(this));
    }

    /**
     * source must be SOURCE_INSTAGRAM or SOURCE_FACEBOOK. The list treats any value other than
     * SOURCE_FACEBOOK as Instagram.
     */
    public void openResults(int source) {
        Intent intent = new Intent(this, SocialPhotoResultsListActivity.class);
        intent.putExtra(SocialPhotoResultsListActivity.EXTRA_SOURCE, source);
        startActivity(intent);
    }
}
