/*
 * Gives an FSApplication its activity injector. injectMembers casts the instance and stores the
 * value fetched from the provider that AppComponent passes in.
 */
package app.di;

import android.app.Activity;

import com.solrerio.wearables.dagger.FSApplication;

public final class FSApplicationMembersInjector implements dagger.MembersInjector {
  public final javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  public FSApplicationMembersInjector(
      javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Activity>> activityInjectorProvider) {
    this.activityInjectorProvider = activityInjectorProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // A non-FSApplication argument throws ClassCastException here; a null passes the cast and is
    // rejected by the check below.
    FSApplication application = (FSApplication) instance;
    if (application == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    application.activityInjector = activityInjectorProvider.get();
  }

}
