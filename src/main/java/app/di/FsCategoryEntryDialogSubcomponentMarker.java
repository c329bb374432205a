/*
 * Injector type for FsCategoryEntryDialogActivity, with an abstract builder that AppComponent
 * extends to seed and build it.
 */
package app.di;

import com.solrerio.wearables.myfaces.fs.activity.dialog.FsCategoryEntryDialogActivity;

public interface FsCategoryEntryDialogSubcomponentMarker extends dagger.android.AndroidInjector<FsCategoryEntryDialogActivity> {
  public abstract class FsCategoryEntryDialogSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<FsCategoryEntryDialogActivity> { }
}
