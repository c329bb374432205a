package app.di;

import com.solrerio.wearables.myfaces.fs.activity.FsBrasaRiaActivity;

/**
 * Injector type for FsBrasaRiaActivity, with its own builder type.
 */
public interface FsBrasaRiaSubcomponentMarker extends c.a.a_2<FsBrasaRiaActivity> {
  public abstract class FsBrasaRiaSubcomponentBuilder extends c.a.a_2.a_3<FsBrasaRiaActivity> { }
}
