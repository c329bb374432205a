package app.di;

import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;

/**
 * Injector type for FsCategoryActivity, with its own builder type.
 */
public interface FsCategorySubcomponentMarker extends c.a.a_2<FsCategoryActivity> {
  /**
   * Concrete builder subclasses live inside AppComponent.
   */
  public abstract class FsCategorySubcomponentBuilder extends c.a.a_2.a_3<FsCategoryActivity> { }
}
