/*
 * Dagger members injector that gives SocialPhotoProviderConfigActivity its instagramApi and
 * facebookApi from two providers; the auth callbacks in this package use these for the token
 * exchange.
 */
package app.social.results.callbacks;

import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramApi;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocialPhotoProviderConfigActivityMembersInjector implements MembersInjector<SocialPhotoProviderConfigActivity> {

    public final Provider<InstagramApi> instagramApiProvider;

    public final Provider<FacebookApi> facebookApiProvider;

    @Override
    public void injectMembers(SocialPhotoProviderConfigActivity instance) {
        // A null instance throws before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Instagram is injected before Facebook, and each call takes one value from its
            // provider.
            instance.instagramApi = this.instagramApiProvider.get();
            instance.facebookApi = this.facebookApiProvider.get();
        }
    }

    public SocialPhotoProviderConfigActivityMembersInjector(Provider<InstagramApi> instagramApiProvider, Provider<FacebookApi> facebookApiProvider) {
        this.instagramApiProvider = instagramApiProvider;
        this.facebookApiProvider = facebookApiProvider;
    }
}
