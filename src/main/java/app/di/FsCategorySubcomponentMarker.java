/*
 * Injector type for FsCategoryActivity; AppComponent implements it and extends its nested builder.
 */
package app.di;

import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;

public interface FsCategorySubcomponentMarker extends dagger.android.AndroidInjector<FsCategoryActivity> {
  public abstract class FsCategorySubcomponentBuilder extends dagger.android.AndroidInjector.Builder<FsCategoryActivity> { }
}
