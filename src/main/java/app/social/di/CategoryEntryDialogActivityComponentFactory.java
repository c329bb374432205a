/*
 * Declares the dagger-android injector type for CategoryEntryDialogActivity; its abstract Builder
 * adds nothing to AndroidInjector.Builder.
 */
package app.social.di;

import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;

public interface CategoryEntryDialogActivityComponentFactory extends dagger.android.AndroidInjector<CategoryEntryDialogActivity> {

    abstract class Builder extends dagger.android.AndroidInjector.Builder<CategoryEntryDialogActivity> {
    }

}
