/*
 * Handles the reply to a Facebook photo request made for a SocialPhotoResultsListActivity. A
 * successful page goes to the activity's adapter, and failures and other status codes become
 * errors shown on the activity. Error paths often pass a flag that is true only while the adapter
 * holds no items. Every path except a 200 reply clears the scroll listener's loading flag.
 */
package app.social.results.callbacks;

import android.view.View;

import app.resources.StringRes;

import com.solrerio.wearables.common.api.facebook.model.FacebookEnvelope;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

import retrofit2.Response;

public class FacebookPhotosCallback implements retrofit2.Callback<FacebookEnvelope> {
  public final SocialPhotoResultsListActivity activity;

  public FacebookPhotosCallback(SocialPhotoResultsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(retrofit2.Call<FacebookEnvelope> call, Throwable throwable) {
    new StringBuilder("getUserMedia onFailure: ").append(throwable.getMessage()).toString();
    // A host-lookup failure shows an error only while the list is empty; once photos are listed,
    // it is ignored.
    if (throwable.getMessage() != null && throwable.getMessage().startsWith("Unable to resolve host")) {
      if (SocialPhotoResultsListActivity.getAdapter(activity).getItemCount() == 0) {
        SocialPhotoResultsListActivity.showError(activity, StringRes.error_unable_to_connect, true);
      }
    } else {
      // String.valueOf turns a null message into "null", which falls to the default case as an
      // unknown error. Only the exact message "timeout" counts as a connection error.
      switch (String.valueOf(throwable.getMessage())) {
        case "timeout":
          SocialPhotoResultsListActivity.showError(activity, StringRes.error_unable_to_connect,
              SocialPhotoResultsListActivity.getAdapter(activity).getItemCount() == 0);
          break;
        default:
          SocialPhotoResultsListActivity.showError(activity, StringRes.error_unknown,
              SocialPhotoResultsListActivity.getAdapter(activity).getItemCount() == 0);
          break;
      }
    }
    SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
  }

  @Override
  public void onResponse(retrofit2.Call<FacebookEnvelope> call, Response<FacebookEnvelope> response) {
    SocialPhotoResultsListActivity.getProgressView(activity).setVisibility(View.GONE);

    // Retrofit leaves body() null for non-2xx codes, so the envelope is dereferenced only in the
    // 200 case.
    FacebookEnvelope envelope = response.body();
    switch (response.code()) {
      case 200:
        // An empty page is an error only when nothing is listed yet. Otherwise the page, even an
        // empty one, goes to addPhotos with the paging cursor's after value.
        if (envelope.toPhotoUrlsList().size() == 0 && SocialPhotoResultsListActivity.getAdapter(activity).getItemCount() == 0) {
          SocialPhotoResultsListActivity.showError(activity, StringRes.error_no_photos, true);
        } else {
          SocialPhotoResultsListActivity.getAdapter(activity).addPhotos(envelope.toPhotoUrlsList(), envelope.getPaging().getAfter());
        }
        break;
      case 404:
        SocialPhotoResultsListActivity.showError(activity, StringRes.error_unable_to_connect,
            SocialPhotoResultsListActivity.getAdapter(activity).getItemCount() == 0);
        SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
        break;
      // A 503 always passes true, even with photos already listed.
      case 503:
        SocialPhotoResultsListActivity.showError(activity, StringRes.error_unable_to_connect, true);
        SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
        break;
      // Any other code, for example 401, 500 or another 2xx, deletes the stored Facebook token
      // before showing the authentication error.
      default:
        new StringBuilder("getUserMedia code: ").append(response.code()).toString();
        SocialPhotoResultsListActivity.getPreferences(activity).edit().remove(activity.getString(StringRes.pref_facebook_token)).apply();
        SocialPhotoResultsListActivity.showError(activity, StringRes.error_authentication, true);
        SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
        break;
    }
  }
}
