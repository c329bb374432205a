/*
 * Declares the dagger-android injector type for BrasaRiaActivity, with an empty abstract Builder
 * inheriting AndroidInjector.Builder's steps.
 */
package app.social.di;

import com.solrerio.wearables.common.activity.BrasaRiaActivity;

/**
 * Component factory for injecting BrasaRiaActivity.
 */
public interface BrasaRiaActivityComponentFactory extends dagger.android.AndroidInjector<BrasaRiaActivity> {

    abstract class Builder extends dagger.android.AndroidInjector.Builder<BrasaRiaActivity> {
    }

}
