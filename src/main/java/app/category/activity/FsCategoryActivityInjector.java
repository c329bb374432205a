/*
 * Dagger members injector for FsCategoryActivity. Each call takes one value from each of the three
 * providers and assigns them: the view-model factory, the CategoryDao as database and the FaceDao
 * as faceDao.
 */
package app.category.activity;

import android.arch.lifecycle.ViewModelProvider;

import app.room.dao.CategoryDao;
import app.room.dao.FaceDao;

import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FsCategoryActivityInjector implements MembersInjector {
	public final Provider<ViewModelProvider.Factory> viewModelFactory;
	public final Provider<CategoryDao> categoryRepositoryProvider;
	public final Provider<FaceDao> preferencesProvider;

	public FsCategoryActivityInjector(
			Provider<ViewModelProvider.Factory> viewModelFactory,
			Provider<CategoryDao> categoryRepositoryProvider,
			Provider<FaceDao> preferencesProvider) {
		this.viewModelFactory = viewModelFactory;
		this.categoryRepositoryProvider = categoryRepositoryProvider;
		this.preferencesProvider = preferencesProvider;
	}

	@Override
	public void injectMembers(Object o) {
		// The cast runs before the null check, so a null argument reaches the exception below,
		// while an object of another type fails with ClassCastException.
		FsCategoryActivity instance = (FsCategoryActivity) o;
		if(instance == null) {
			throw new NullPointerException( "Cannot inject members into a null reference");
		} else {
			instance.viewModelFactory = this.viewModelFactory.get();
			instance.database = this.categoryRepositoryProvider.get();
			instance.faceDao = this.preferencesProvider.get();
		}
	}
}
