/*
 * Dagger members injector that sets the category repository of the category entry dialog from a
 * CategoryDao provider.
 */
package app.category.dialog;

import app.room.dao.CategoryDao;

import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;
import com.solrerio.wearables.myfaces.fs.activity.dialog.FsCategoryEntryDialogActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CategoryEntryDialogActivityInjector implements MembersInjector {
	public final Provider<CategoryDao> repositoryProvider;

	public CategoryEntryDialogActivityInjector(Provider<CategoryDao> repositoryProvider) {
		this.repositoryProvider = repositoryProvider;
	}

	@Override
	public void injectMembers(Object o) {
		// The cast demands the Fs subclass while the field is reached through the common base
		// type, so any other object throws ClassCastException.
		CategoryEntryDialogActivity instance = (FsCategoryEntryDialogActivity) o;
		if(instance == null) {
			throw new NullPointerException( "Cannot inject members into a null reference");
		} else {
			instance.categoryRepository = this.repositoryProvider.get();
		}
	}
}
