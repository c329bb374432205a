package app.category.activity;

import android.arch.lifecycle.ViewModelProvider;

import app.room.dao.CategoryDao;
import app.room.dao.FaceDao;

import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;

import c.b_2;
import d.a.a_2;

public final class FsCategoryActivityInjector implements b_2 {
	public final a_2<ViewModelProvider.Factory> viewModelFactory;
	public final a_2<CategoryDao> categoryRepositoryProvider;
	public final a_2<FaceDao> preferencesProvider;

	public FsCategoryActivityInjector(
			a_2<ViewModelProvider.Factory> viewModelFactory,
			a_2<CategoryDao> categoryRepositoryProvider,
			a_2<FaceDao> preferencesProvider) {
		this.viewModelFactory = viewModelFactory;
		this.categoryRepositoryProvider = categoryRepositoryProvider;
		this.preferencesProvider = preferencesProvider;
	}

	@Override
	public void a(Object o) {
		// Each field is filled from a fresh get() call on its own provider.
		FsCategoryActivity instance = (FsCategoryActivity) o;
		if(instance == null) {
			throw new NullPointerException( "Cannot inject members into a null reference");
		} else {
			// The cast runs before the null test, so an object of another type fails with
			// ClassCastException; only a null reaches the explicit NullPointerException.
			instance.viewModelFactory = this.viewModelFactory.get();
			instance.database = this.categoryRepositoryProvider.get();
			instance.faceDao = this.preferencesProvider.get();
		}
	}
}
