/*
 * Dagger members injector for SocialPhotoResultsListActivity. injectMembers casts the given
 * object, rejects null, then fills the activity's instagramApi field from the InstagramGraphApi
 * provider and its facebookApi field from the FacebookApi provider.
 */
package app.social.results.callbacks;

import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramGraphApi;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

public final class SocialPhotoResultsListActivityMembersInjector implements dagger.MembersInjector {
   public final javax.inject.Provider<InstagramGraphApi> instagramGraphApiProvider;
   public final javax.inject.Provider<FacebookApi> facebookApiProvider;

   @Override
   public void injectMembers(Object instance) {
      // The cast runs first, so an object of another type throws ClassCastException, while null
      // passes the cast and reaches the check below.
      SocialPhotoResultsListActivity activity = (SocialPhotoResultsListActivity) instance;
      if (activity == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      }
      // Each provider is asked once per injection; instagramApi receives the Graph API client, not
      // an InstagramApi.
      activity.instagramApi = this.instagramGraphApiProvider.get();
      activity.facebookApi = this.facebookApiProvider.get();
   }

   public SocialPhotoResultsListActivityMembersInjector(javax.inject.Provider<InstagramGraphApi> instagramGraphApiProvider, javax.inject.Provider<FacebookApi> facebookApiProvider) {
      this.instagramGraphApiProvider = instagramGraphApiProvider;
      this.facebookApiProvider = facebookApiProvider;
   }
}
