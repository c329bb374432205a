/*
 * Declares the dagger-android injector for CategoryListActivity, with an empty abstract Builder.
 */
package app.social.di;

import app.brasaria.CategoryListActivity;

public interface EntryDaoComponentFactory extends dagger.android.AndroidInjector<CategoryListActivity> {

    abstract class Builder extends dagger.android.AndroidInjector.Builder<CategoryListActivity> {
    }

}
