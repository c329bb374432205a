package app.di;

import com.solrerio.wearables.myfaces.fs.activity.FsBrasaRiaActivity;

/**
 * Injector type for FsBrasaRiaActivity, with its own builder type.
 */
public interface FsBrasaRiaSubcomponentMarker extends dagger.android.AndroidInjector<FsBrasaRiaActivity> {
  public abstract class FsBrasaRiaSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<FsBrasaRiaActivity> { }
}
