/*
 * Dagger factory that builds a new CategoryListViewModel on each get call, passing a CategoryDao
 * from the provider to its constructor. Members are injected only after construction, so the
 * constructor cannot rely on injected fields.
 */
package app.viewmodel2;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import app.room.dao.CategoryDao;

import com.solrerio.wearables.datastore.room.viewmodel.CategoryListViewModel;

public final class CategoryListViewModelFactory implements Factory<CategoryListViewModel> {
  public final MembersInjector<CategoryListViewModel> membersInjector;
  public final Provider<CategoryDao> categoryDaoProvider;

  public CategoryListViewModelFactory(
      MembersInjector<CategoryListViewModel> membersInjector,
      Provider<CategoryDao> categoryDaoProvider) {
    this.membersInjector = membersInjector;
    this.categoryDaoProvider = categoryDaoProvider;
  }

  @Override
  public CategoryListViewModel get() {
    CategoryListViewModel model = new CategoryListViewModel(categoryDaoProvider.get());
    membersInjector.injectMembers(model);
    return model;
  }
}
