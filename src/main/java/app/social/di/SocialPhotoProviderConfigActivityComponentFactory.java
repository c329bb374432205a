package app.social.di;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;

/**
 * Component factory for injecting SocialPhotoProviderConfigActivity.
 */
public interface SocialPhotoProviderConfigActivityComponentFactory extends c.a.a_2<SocialPhotoProviderConfigActivity> {

    abstract class Builder extends c.a.a_2.a_3<SocialPhotoProviderConfigActivity> {
    }

}
