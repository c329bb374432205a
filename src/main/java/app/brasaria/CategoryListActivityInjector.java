/*
 * Fills the three injected fields of CategoryListActivity from their providers. Each call to
 * injectMembers asks every provider again, so whether instances are shared depends on how the
 * providers are scoped. This must run before the activity reads viewModelFactory in onCreate.
 */
package app.brasaria;

import android.arch.lifecycle.ViewModelProvider;

import app.room.dao.CategoryDao;
import app.room.dao.FaceDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryListActivityInjector implements MembersInjector<CategoryListActivity> {
    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    public final Provider<CategoryDao>               databaseProvider;
    public final Provider<FaceDao>                   faceDaoProvider;

    public CategoryListActivityInjector(
            Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
            Provider<CategoryDao> databaseProvider,
            Provider<FaceDao> faceDaoProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.databaseProvider = databaseProvider;
        this.faceDaoProvider = faceDaoProvider;
    }

    @Override
    public void injectMembers(CategoryListActivity instance) {
        // A null instance fails at once with a NullPointerException instead of silently leaving
        // fields unset.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.viewModelFactory = viewModelFactoryProvider.get();
            instance.database = databaseProvider.get();
            instance.faceDao = faceDaoProvider.get();
        }
    }
}
