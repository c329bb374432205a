/*
 * Declares the dagger-android injector type for SocialPhotoProviderConfigActivity; the nested
 * abstract Builder only inherits AndroidInjector.Builder.
 */
package app.social.di;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;

public interface SocialPhotoProviderConfigActivityComponentFactory extends dagger.android.AndroidInjector<SocialPhotoProviderConfigActivity> {

    abstract class Builder extends dagger.android.AndroidInjector.Builder<SocialPhotoProviderConfigActivity> {
    }

}
