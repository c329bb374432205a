package com.solrerio.wearables.dagger;

import android.app.Activity;
import android.app.Application;

import app.di.AppComponent;
import app.social.di.AppModule;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;

/**
 * The app's Application. On create it builds the activity-level component and lets it inject
 * activityInjector, which AndroidInjection.inject(Activity) then asks for in each activity's
 * onCreate.
 */
public class FSApplication extends Application implements HasActivityInjector {
  public DispatchingAndroidInjector<Activity> activityInjector;

  @Override
  public void onCreate() {
    super.onCreate();
    // This must finish in onCreate: activityInjector stays null until injectMembers runs, and each
    // activity's AndroidInjection.inject asks for it.
    AppComponent.Builder builder = new AppComponent.Builder();
    builder.appModule = new AppModule();
    builder.appModule.application = this;
    builder.application = this;
    new AppComponent(builder).fSApplicationMembersInjector.injectMembers(this);
  }

  @Override
  public DispatchingAndroidInjector<Activity> activityInjector() {
    return activityInjector;
  }
}
