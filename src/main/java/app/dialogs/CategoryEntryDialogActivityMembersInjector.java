/*
 * Dagger members injector that sets a CategoryEntryDialogActivity's categoryRepository field from
 * a CategoryDao provider.
 */
package app.dialogs;

import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;

import app.room.dao.CategoryDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryEntryDialogActivityMembersInjector implements MembersInjector<CategoryEntryDialogActivity> {

    /**
     * Supplies the CategoryDao injected below.
     */
    public final Provider<CategoryDao> presenterProvider;

    @Override
    public void injectMembers(CategoryEntryDialogActivity instance) {
        // A null instance throws NullPointerException before the provider is touched, so no DAO is
        // fetched for it.
        if(instance==null){
            throw new NullPointerException("Cannot inject members into a null reference");
        }else{
            instance.categoryRepository = this.presenterProvider.get();
        }
    }

    public CategoryEntryDialogActivityMembersInjector(Provider<CategoryDao> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }
}
