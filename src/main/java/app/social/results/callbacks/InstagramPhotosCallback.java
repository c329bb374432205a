/*
 * Receives the outcome of an Instagram photo request for a SocialPhotoResultsListActivity and
 * updates that activity. A 200 reply adds the page's photo URLs and after cursor to the adapter.
 * Network failures and other codes show an error resource, usually flagged true only when the
 * adapter is still empty. Codes outside 200, 404 and 503 also remove the saved Instagram token.
 */
package app.social.results.callbacks;

import android.view.View;

import app.resources.StringRes;

import com.solrerio.wearables.common.api.instagram.model.InstagramEnvelope;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

import retrofit2.Response;

public class InstagramPhotosCallback implements retrofit2.Callback<InstagramEnvelope> {
  public final SocialPhotoResultsListActivity activity;

  public InstagramPhotosCallback(SocialPhotoResultsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(retrofit2.Call<InstagramEnvelope> call, Throwable throwable) {
    new StringBuilder("getUserMedia onFailure: ").append(throwable.getMessage()).toString();
    // A host-lookup failure with photos already listed is ignored, so the list stays in view. A
    // missing message is treated as an unknown error.
    if (throwable.getMessage() != null && throwable.getMessage().startsWith("Unable to resolve host")) {
      if (SocialPhotoResultsListActivity.getAdapter(activity).getItemCount() == 0) {
        SocialPhotoResultsListActivity.showError(activity, StringRes.error_unable_to_connect, true);
      }
    } else {
      // The switch matches the exact message "timeout"; any other message, including "unable to
      // resolve" text in different case, is an unknown error.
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
    // Resetting the loading flag on every failure lets the scroll listener ask for the page again.
    SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
  }

  @Override
  public void onResponse(retrofit2.Call<InstagramEnvelope> call, Response<InstagramEnvelope> response) {
    SocialPhotoResultsListActivity.getProgressView(activity).setVisibility(View.GONE);

    // For error codes Retrofit returns a null body, which is safe here only because the envelope
    // is read just in the 200 branch.
    InstagramEnvelope envelope = response.body();
    switch (response.code()) {
      case 200:
        // With no URLs and an empty adapter, the no-photos error is shown. With photos already
        // listed, the empty page is still handed to addPhotos along with its after cursor.
        if (envelope.toPhotoUrls().size() == 0 && SocialPhotoResultsListActivity.getAdapter(activity).getItemCount() == 0) {
          SocialPhotoResultsListActivity.showError(activity, StringRes.error_no_photos, true);
        } else {
          SocialPhotoResultsListActivity.getAdapter(activity).addPhotos(envelope.toPhotoUrls(), envelope.getPaging().getAfter());
        }
        break;
      case 404:
        SocialPhotoResultsListActivity.showError(activity, StringRes.error_unable_to_connect,
            SocialPhotoResultsListActivity.getAdapter(activity).getItemCount() == 0);
        SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
        break;
      // Unlike 404, a 503 passes true whether or not photos are listed.
      case 503:
        SocialPhotoResultsListActivity.showError(activity, StringRes.error_unable_to_connect, true);
        SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
        break;
      // Every unhandled code clears the token, for example a 500 as well as a 401, so the user
      // must authenticate again after the authentication error.
      default:
        new StringBuilder("getUserMedia code: ").append(response.code()).toString();
        SocialPhotoResultsListActivity.getPreferences(activity).edit().remove(activity.getString(StringRes.pref_instagram_token)).apply();
        SocialPhotoResultsListActivity.showError(activity, StringRes.error_authentication, true);
        SocialPhotoResultsListActivity.getScrollListener(activity).loading = false;
        break;
    }
  }
}
