/*
 * Declares the dagger-android injector for SocialPhotoResultsListActivity, built through an
 * abstract Builder that adds no members.
 */
package app.social.di;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

public interface SocialPhotoResultsListActivityComponentFactory extends dagger.android.AndroidInjector<SocialPhotoResultsListActivity> {

    abstract class Builder extends dagger.android.AndroidInjector.Builder<SocialPhotoResultsListActivity> {
    }

}
