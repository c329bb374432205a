/*
 * Long-click handler that removes the stored Facebook token from the activity's preferences; the
 * expiry value stays in place.
 */
package app.social.results.callbacks;

import android.view.View;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;

import app.resources.StringRes;

public class FacebookTokenClearListener implements View.OnLongClickListener {
    public final SocialPhotoProviderConfigActivity activity;

    @Override
    public boolean onLongClick(View view) {

        SocialPhotoProviderConfigActivity.getPreferences(activity).edit()
                .remove(activity.getString(StringRes.pref_facebook_token))
                .apply();

        // Returning true consumes the long click, so no regular click follows it.
        return true;
    }

    public FacebookTokenClearListener(SocialPhotoProviderConfigActivity activity) {
        this.activity = activity;
    }
}
