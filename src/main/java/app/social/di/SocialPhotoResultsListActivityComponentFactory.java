package app.social.di;

import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;

/**
 * Component factory for injecting SocialPhotoResultsListActivity.
 */
public interface SocialPhotoResultsListActivityComponentFactory extends c.a.a_2<SocialPhotoResultsListActivity> {

    abstract class Builder extends c.a.a_2.a_3<SocialPhotoResultsListActivity> {
    }

}
