package app.di;

import android.app.Activity;

import com.solrerio.wearables.dagger.FSApplication;

/**
 * Sets the application's activityInjector from the provider supplied by AppComponent.
 */
public final class FSApplicationMembersInjector implements c.b_2 {
  public final d.a.a_2<c.a.b_2<Activity>> activityInjectorProvider;

  public FSApplicationMembersInjector(
      d.a.a_2<c.a.b_2<Activity>> activityInjectorProvider) {
    this.activityInjectorProvider = activityInjectorProvider;
  }

  @Override
  public void a(Object instance) {
    FSApplication application = (FSApplication) instance;
    // A null instance gets an explicit message instead of a bare exception at the field write
    // below.
    if (application == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    application.activityInjector = activityInjectorProvider.get();
  }

}
