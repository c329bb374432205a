/*
 * Builds the app's object graph by hand. initialize wires providers for the HTTP client, the
 * converter, the Instagram, Facebook and Instagram Graph APIs, the Room database, its DAOs and a
 * view-model factory, most of them memoized with DoubleCheck so each AppComponent shares one
 * instance of each. It also registers eight activity classes in a map of injector-factory
 * providers that feeds a DispatchingAndroidInjector, which FSApplicationMembersInjector places on
 * the application. When an activity is injected, its factory yields a fresh inner builder, which
 * is seeded with the activity and builds an Impl. The Impl's members injector then fills the
 * activity from the outer component's shared providers.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import app.brasaria.CategoryListActivity;
import app.brasaria.CategoryListActivityInjector;
import app.brasaria.BrasaRiaActivityMembersInjector;
import app.dialogs.CategoryEntryDialogActivityMembersInjector;
import app.social.results.callbacks.SocialPhotoProviderConfigActivityMembersInjector;
import app.social.results.callbacks.SocialPhotoResultsListActivityMembersInjector;
import app.social.di.AppModule;
import app.social.di.CategoryEntryDialogActivityComponentFactory;
import app.social.di.ConverterFactoryProvider;
import app.social.di.DatabaseProvider;
import app.social.di.EntryDaoComponentFactory;
import app.social.di.EntryDaoProvider;
import app.social.di.FeedDaoProvider;
import app.social.di.FacebookApiProvider;
import app.social.di.HttpClientProvider;
import app.social.di.InstagramApiProvider;
import app.social.di.InstagramGraphApiProvider;
import app.social.di.BrasaRiaActivityComponentFactory;
import app.social.di.SocialPhotoProviderConfigActivityComponentFactory;
import app.social.di.SocialPhotoResultsListActivityComponentFactory;
import app.viewmodel.ViewModelFactory;
import app.viewmodel.ViewModelFactoryProvider;
import app.room.dao.CategoryDao;
import app.room.dao.FaceDao;
import app.viewmodel2.CategoryListViewModelFactory;
import app.category.activity.FsCategoryActivityInjector;
import app.category.activity.FsBrasaRiaActivityInjector;
import app.category.dialog.CategoryEntryDialogActivityInjector;

import dagger.internal.Preconditions;

import com.solrerio.wearables.common.activity.BrasaRiaActivity;
import com.solrerio.wearables.common.activity.dialog.CategoryEntryDialogActivity;
import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramApi;
import com.solrerio.wearables.common.api.instagram.InstagramGraphApi;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoProviderConfigActivity;
import com.solrerio.wearables.common.complication.provider.social.SocialPhotoResultsListActivity;
import com.solrerio.wearables.dagger.FSApplication;
import com.solrerio.wearables.datastore.room.AppDatabase;
import com.solrerio.wearables.datastore.room.viewmodel.CategoryListViewModel;
import com.solrerio.wearables.myfaces.fs.activity.FsCategoryActivity;
import com.solrerio.wearables.myfaces.fs.activity.FsBrasaRiaActivity;
import com.solrerio.wearables.myfaces.fs.activity.dialog.FsCategoryEntryDialogActivity;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Map;

public final class AppComponent implements InjectorComponent {
  /**
   * Each of the eight builder providers returns a new builder object on every get(), so a builder
   * is never reused across two injected activities.
   */
  public javax.inject.Provider<SocialPhotoProviderConfigActivityComponentFactory.Builder> socialPhotoProviderConfigSubcomponentBuilderProvider;
  public javax.inject.Provider<SocialPhotoResultsListActivityComponentFactory.Builder> socialPhotoResultsListSubcomponentBuilderProvider;
  public javax.inject.Provider<CategoryEntryDialogActivityComponentFactory.Builder> categoryEntryDialogSubcomponentBuilderProvider;
  public javax.inject.Provider<BrasaRiaActivityComponentFactory.Builder> brasaRiaSubcomponentBuilderProvider;
  public javax.inject.Provider<EntryDaoComponentFactory.Builder> categoryListViewModelSubcomponentBuilderProvider;
  public javax.inject.Provider<FsBrasaRiaSubcomponentMarker.FsBrasaRiaSubcomponentBuilder> fsBrasaRiaSubcomponentBuilderProvider;
  public javax.inject.Provider<FsCategorySubcomponentMarker.FsCategorySubcomponentBuilder> fsCategorySubcomponentBuilderProvider2;
  public javax.inject.Provider<FsCategoryEntryDialogSubcomponentMarker.FsCategoryEntryDialogSubcomponentBuilder> fsCategoryEntryDialogSubcomponentBuilderProvider;

  /**
   * These hold the same objects as the builder providers above, retyped through raw casts. A
   * builder here is an AndroidInjector.Builder, which is also an AndroidInjector.Factory, so
   * create(activity) seeds it and builds it in one call.
   */
  public javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Activity>> socialPhotoProviderConfigInjectorFactoryProvider;
  public javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Activity>> socialPhotoResultsListInjectorFactoryProvider;
  public javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Activity>> categoryEntryDialogInjectorFactoryProvider;
  public javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Activity>> categoryListInjectorFactoryProvider;
  public javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Activity>> brasaRiaInjectorFactoryProvider;
  public javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Activity>> fsBrasaRiaInjectorFactoryProvider;
  public javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Activity>> fsCategoryInjectorFactoryProvider;
  public javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Activity>> fsCategoryEntryDialogInjectorFactoryProvider;

  /**
   * Keys are the activity classes registered in initialize; the value for each class is the
   * injector-factory provider for that activity.
   */
  public javax.inject.Provider<Map<Class<? extends Activity>, javax.inject.Provider<dagger.android.AndroidInjector.Factory<? extends Activity>>>> subcomponentBuilderMapProvider;

  /**
   * Supplies the dispatcher that looks up an activity's class in the map above; this provider is
   * not wrapped in DoubleCheck.
   */
  public javax.inject.Provider<dagger.android.DispatchingAndroidInjector<Activity>> subcomponentBuilderProvider;

  /**
   * These providers are assigned in initialize in dependency order. Those wrapped by DoubleCheck
   * create their instance on the first get() and return that same instance afterwards.
   */
  public javax.inject.Provider<OkHttpClient> httpClientProvider;
  public javax.inject.Provider<GsonConverterFactory> providesConverterFactoryProvider;
  public javax.inject.Provider<InstagramApi> providesInstagramApiProvider;
  public javax.inject.Provider<FacebookApi> providesFacebookApiProvider;
  public javax.inject.Provider<InstagramGraphApi> providesInstagramGraphApiProvider;
  public javax.inject.Provider<Application> applicationProvider;
  public javax.inject.Provider<AppDatabase> providersAppDatabaseProvider;
  public javax.inject.Provider<CategoryDao> provideEntryDaoProvider;
  public javax.inject.Provider<CategoryListViewModel>  categoryListViewModelProvider;
  /**
   * Holds the same provider as categoryListViewModelProvider, widened to ViewModel so it fits the
   * value type of the view-model map.
   */
  public javax.inject.Provider<ViewModel> categoryListViewModelProvider2;
  public javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
  public javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider;
  /**
   * Sets the dispatching activity injector on an FSApplication when injectMembers is called with
   * one.
   */
  public dagger.MembersInjector<FSApplication> fSApplicationMembersInjector;
  public javax.inject.Provider<FaceDao> fsDaoProvider;

  /**
   * The Builder's appModule and application are read once, during initialize, so changing the
   * Builder afterwards does not affect this component.
   */
  public AppComponent(Builder builder) {
    initialize(builder);

  }

  private void initialize(final Builder builder) {
    // create injectors for each activity we want to supply that use dagger

    socialPhotoProviderConfigSubcomponentBuilderProvider = new javax.inject.Provider<SocialPhotoProviderConfigActivityComponentFactory.Builder>() {
      @Override
      public SocialPhotoProviderConfigActivityComponentFactory.Builder get() {
        return new SocialPhotoProviderConfigSubcomponentBuilder();
      }
    };

    socialPhotoResultsListSubcomponentBuilderProvider = new javax.inject.Provider<SocialPhotoResultsListActivityComponentFactory.Builder>() {
      @Override
      public SocialPhotoResultsListActivityComponentFactory.Builder get() {
        return new SocialPhotoResultsListSubcomponentBuilder();
      }
    };

    categoryEntryDialogSubcomponentBuilderProvider = new javax.inject.Provider<CategoryEntryDialogActivityComponentFactory.Builder>() {
      @Override
      public CategoryEntryDialogActivityComponentFactory.Builder get() {
        return new CategoryEntryDialogSubcomponentBuilder();
      }
    };

    categoryListViewModelSubcomponentBuilderProvider = new javax.inject.Provider<EntryDaoComponentFactory.Builder>() {
      @Override
      public EntryDaoComponentFactory.Builder get() {
        return new CategoryListViewModelSubcomponentBuilder();
      }
    };

    brasaRiaSubcomponentBuilderProvider = new javax.inject.Provider<BrasaRiaActivityComponentFactory.Builder>() {
      @Override
      public BrasaRiaActivityComponentFactory.Builder get() {
        return new BrasaRiaSubcomponentBuilder();
      }
    };

    fsBrasaRiaSubcomponentBuilderProvider = new javax.inject.Provider<FsBrasaRiaSubcomponentMarker.FsBrasaRiaSubcomponentBuilder>() {
      @Override
      public FsBrasaRiaSubcomponentMarker.FsBrasaRiaSubcomponentBuilder get() {
        return new FsBrasaRiaSubcomponentBuilder();
      }
    };

    fsCategorySubcomponentBuilderProvider2 = new javax.inject.Provider<FsCategorySubcomponentMarker.FsCategorySubcomponentBuilder>() {
      @Override
      public FsCategorySubcomponentMarker.FsCategorySubcomponentBuilder get() {
        return new FsCategorySubcomponentBuilder();
      }
    };

    fsCategoryEntryDialogSubcomponentBuilderProvider = new javax.inject.Provider<FsCategoryEntryDialogSubcomponentMarker.FsCategoryEntryDialogSubcomponentBuilder>() {
      @Override
      public FsCategoryEntryDialogSubcomponentMarker.FsCategoryEntryDialogSubcomponentBuilder get() {
        return new FsCategoryEntryDialogSubcomponentBuilder();
      }
    };

    // The raw casts let the builder providers fill the injector-factory slots without wrapping
    // them. This works because every builder type here extends AndroidInjector.Builder, which
    // implements AndroidInjector.Factory.
    socialPhotoProviderConfigInjectorFactoryProvider = (javax.inject.Provider) socialPhotoProviderConfigSubcomponentBuilderProvider;
    socialPhotoResultsListInjectorFactoryProvider = (javax.inject.Provider) socialPhotoResultsListSubcomponentBuilderProvider;
    categoryEntryDialogInjectorFactoryProvider = (javax.inject.Provider) categoryEntryDialogSubcomponentBuilderProvider;
    categoryListInjectorFactoryProvider = (javax.inject.Provider) categoryListViewModelSubcomponentBuilderProvider;
    brasaRiaInjectorFactoryProvider = (javax.inject.Provider) brasaRiaSubcomponentBuilderProvider;
    fsBrasaRiaInjectorFactoryProvider = (javax.inject.Provider) fsBrasaRiaSubcomponentBuilderProvider;
    fsCategoryInjectorFactoryProvider = (javax.inject.Provider) fsCategorySubcomponentBuilderProvider2;
    fsCategoryEntryDialogInjectorFactoryProvider = (javax.inject.Provider) fsCategoryEntryDialogSubcomponentBuilderProvider;

    // The capacity of 8 matches the eight puts that follow. The dispatcher matches an activity by
    // its runtime class, so a subclass of a listed activity finds no entry.
    dagger.internal.MapProviderFactory.Builder activityInjectorFactories = dagger.internal.MapProviderFactory.builder(8);
    activityInjectorFactories.put(SocialPhotoProviderConfigActivity.class, socialPhotoProviderConfigInjectorFactoryProvider);
    activityInjectorFactories.put(SocialPhotoResultsListActivity.class, socialPhotoResultsListInjectorFactoryProvider);
    activityInjectorFactories.put(CategoryEntryDialogActivity.class, categoryEntryDialogInjectorFactoryProvider);
    activityInjectorFactories.put(CategoryListActivity.class, categoryListInjectorFactoryProvider);
    activityInjectorFactories.put(BrasaRiaActivity.class, brasaRiaInjectorFactoryProvider);
    activityInjectorFactories.put(FsBrasaRiaActivity.class, fsBrasaRiaInjectorFactoryProvider);
    activityInjectorFactories.put(FsCategoryActivity.class, fsCategoryInjectorFactoryProvider);
    activityInjectorFactories.put(FsCategoryEntryDialogActivity.class, fsCategoryEntryDialogInjectorFactoryProvider);
    // build() fixes the map's contents. The providers in it are called only when an activity is
    // injected, so no builder is created here.
    subcomponentBuilderMapProvider = activityInjectorFactories.build();

    // The application members injector on the next line takes this dispatcher provider, so this
    // assignment must come first.
    subcomponentBuilderProvider = new dagger.android.DispatchingAndroidInjector_Factory<>(subcomponentBuilderMapProvider);
    fSApplicationMembersInjector = new FSApplicationMembersInjector(subcomponentBuilderProvider);
    // Memoized: the first get() builds the client from appModule, and later calls return that same
    // client, which the three API providers below share.
    this.httpClientProvider =
        dagger.internal.DoubleCheck.provider(
            new HttpClientProvider(
                builder.appModule));
    this.providesConverterFactoryProvider =
        dagger.internal.DoubleCheck.provider(
            new ConverterFactoryProvider(
                builder.appModule));
    // All three API providers take httpClientProvider and providesConverterFactoryProvider, so
    // those two must be assigned before them.
    this.providesInstagramApiProvider =
        dagger.internal.DoubleCheck.provider(
            new InstagramApiProvider(
                builder.appModule,
                httpClientProvider,
                providesConverterFactoryProvider));
    this.providesFacebookApiProvider =
        dagger.internal.DoubleCheck.provider(
            new FacebookApiProvider(
                builder.appModule,
                httpClientProvider,
                providesConverterFactoryProvider));
    this.providesInstagramGraphApiProvider =
        dagger.internal.DoubleCheck.provider(
            new InstagramGraphApiProvider(
                builder.appModule,
                httpClientProvider,
                providesConverterFactoryProvider));
    // A null application fails here with a NullPointerException; otherwise InstanceFactory wraps
    // it in a provider that returns that same object.
    Preconditions.checkNotNull(builder.application, "instance cannot be null");
    this.applicationProvider = dagger.internal.InstanceFactory.create(builder.application);
    // The database is created on the first get() and then reused; both DAO providers below read
    // from this one database provider.
    this.providersAppDatabaseProvider =
        dagger.internal.DoubleCheck.provider(
            new DatabaseProvider(
                builder.appModule, applicationProvider));
    this.provideEntryDaoProvider =
        dagger.internal.DoubleCheck.provider(
            new EntryDaoProvider(
                builder.appModule, providersAppDatabaseProvider));
    // This provider is not wrapped in DoubleCheck, so this component adds no caching to it.
    // MembersInjectors.noOp() injects no fields into the view models it creates.
    this.categoryListViewModelProvider = new CategoryListViewModelFactory(
                    dagger.internal.MembersInjectors.noOp(), provideEntryDaoProvider);
    this.categoryListViewModelProvider2 = (javax.inject.Provider) categoryListViewModelProvider;

    // A one-entry map from CategoryListViewModel's class to its provider; a view-model class
    // missing from this map has no provider here.
    dagger.internal.MapProviderFactory.Builder viewModelProviders = dagger.internal.MapProviderFactory.builder(1);
    viewModelProviders.put(CategoryListViewModel.class, categoryListViewModelProvider2);
    this.mapOfClassOfAndProviderOfViewModelProvider = viewModelProviders.build();
    // The factory is memoized, so every activity Impl that asks for it gets the same
    // ViewModelFactory, built over this map.
    this.viewModelFactoryProvider =
        dagger.internal.DoubleCheck.provider(
            new ViewModelFactoryProvider(mapOfClassOfAndProviderOfViewModelProvider));
    // This is assigned last, but the Impl classes read it only when an activity is injected, after
    // initialize has returned.
    this.fsDaoProvider = dagger.internal.DoubleCheck.provider(new FeedDaoProvider(builder.appModule, providersAppDatabaseProvider));
  }

  /**
   * Plain holder that the caller fills before constructing AppComponent. application must be
   * non-null or initialize throws, and appModule is handed to each module-backed provider.
   */
  public static final class Builder implements InjectorComponentBuilder {
    public AppModule appModule;
    public Application application;

    public Builder() {}
  }

  /**
   * Builds the CategoryListActivity injector; through the dispatcher, seedInstance and then build
   * are called on a fresh instance for each injection.
   */
  final class CategoryListViewModelSubcomponentBuilder extends EntryDaoComponentFactory.Builder {
    public CategoryListActivity activity;

    @Override
    public dagger.android.AndroidInjector build() {
      // Throws IllegalStateException when seedInstance was never called, so an injector is never
      // built without its activity.
      if (activity == null) {
        throw new IllegalStateException(CategoryListActivity.class.getCanonicalName() + " must be set");
      }
      return new CategoryListViewModelSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CategoryListActivity instance) {
      // Rejects a null activity at seeding time, before build can run.
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }
  }

  /**
   * Per-activity injector whose members injector reads the outer component's view-model factory,
   * category DAO and face DAO providers, so injected activities share those memoized instances.
   */
  private final class CategoryListViewModelSubcomponentImpl implements EntryDaoComponentFactory {
    /**
     * This field initializer reads the outer provider when the Impl is constructed, which happens
     * only after initialize has set it. The raw cast retypes it as a ViewModelProvider.Factory
     * provider without a runtime check.
     */
    public javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider = (javax.inject.Provider) AppComponent.this.viewModelFactoryProvider;
    public dagger.MembersInjector<CategoryListActivity> categoryListActivityMembersInjector;

    public CategoryListViewModelSubcomponentImpl(CategoryListViewModelSubcomponentBuilder builder) {
      this.categoryListActivityMembersInjector = new CategoryListActivityInjector(this.viewModelFactoryProvider, AppComponent.this.provideEntryDaoProvider, AppComponent.this.fsDaoProvider);

    }

    /**
     * Delegates to the members injector, which fills the activity's fields from the providers
     * passed to it in the constructor.
     */
    @Override
    public void inject(CategoryListActivity activity) {
      categoryListActivityMembersInjector.injectMembers(activity);
    }
  }



  /**
   * Follows the same seeding rule as the other builders: seedInstance must receive a non-null
   * FsCategoryEntryDialogActivity before build, or build throws IllegalStateException.
   */
  final class FsCategoryEntryDialogSubcomponentBuilder extends FsCategoryEntryDialogSubcomponentMarker.FsCategoryEntryDialogSubcomponentBuilder {
    public FsCategoryEntryDialogActivity activity;

    @Override
    public dagger.android.AndroidInjector build() {
      if (activity == null) {
        throw new IllegalStateException(FsCategoryEntryDialogActivity.class.getCanonicalName() + " must be set");
      }
      return new FsCategoryEntryDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FsCategoryEntryDialogActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }
  }

  /**
   * Injects the FS dialog activity from the shared category DAO provider alone.
   */
  private final class FsCategoryEntryDialogSubcomponentImpl implements FsCategoryEntryDialogSubcomponentMarker {

    public dagger.MembersInjector<FsCategoryEntryDialogActivity> fsCategoryEntryDialogActivityMembersInjector;

    public FsCategoryEntryDialogSubcomponentImpl(FsCategoryEntryDialogSubcomponentBuilder builder) {

      this.fsCategoryEntryDialogActivityMembersInjector = new CategoryEntryDialogActivityInjector(AppComponent.this.provideEntryDaoProvider);
    }

    @Override
    public void inject(FsCategoryEntryDialogActivity activity) {
      fsCategoryEntryDialogActivityMembersInjector.injectMembers(activity);
    }
  }

  /**
   * A fresh instance is seeded with one FsCategoryActivity per injection; build fails if seeding
   * was skipped.
   */
  final class FsCategorySubcomponentBuilder extends FsCategorySubcomponentMarker.FsCategorySubcomponentBuilder {
    public FsCategoryActivity activity;

    @Override
    public dagger.android.AndroidInjector build() {
      if (activity == null) {
        throw new IllegalStateException(FsCategoryActivity.class.getCanonicalName() + " must be set");
      }
      return new FsCategorySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FsCategoryActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }
  }

  /**
   * Mirrors the CategoryListActivity Impl: it passes the same three providers, with the view-model
   * factory cast the same way.
   */
  private final class FsCategorySubcomponentImpl implements FsCategorySubcomponentMarker {

    public javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider = (javax.inject.Provider) AppComponent.this.viewModelFactoryProvider;
    public dagger.MembersInjector<FsCategoryActivity> fsCategoryActivityMembersInjector;

    public FsCategorySubcomponentImpl(FsCategorySubcomponentBuilder builder) {
      this.fsCategoryActivityMembersInjector = new FsCategoryActivityInjector(this.viewModelFactoryProvider, AppComponent.this.provideEntryDaoProvider, AppComponent.this.fsDaoProvider);

    }

    @Override
    public void inject(FsCategoryActivity activity) {
      fsCategoryActivityMembersInjector.injectMembers(activity);
    }
  }

  /**
   * Seeds one FsBrasaRiaActivity per injection; a null instance or a missing seed is rejected.
   */
  final class FsBrasaRiaSubcomponentBuilder extends FsBrasaRiaSubcomponentMarker.FsBrasaRiaSubcomponentBuilder {
    public FsBrasaRiaActivity activity;

    @Override
    public dagger.android.AndroidInjector build() {
      if (activity == null) {
        throw new IllegalStateException(FsBrasaRiaActivity.class.getCanonicalName() + " must be set");
      }
      return new FsBrasaRiaSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FsBrasaRiaActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }
  }

  /**
   * Gives FsBrasaRiaActivity only the memoized face DAO provider.
   */
  private final class FsBrasaRiaSubcomponentImpl implements FsBrasaRiaSubcomponentMarker {

    public dagger.MembersInjector<FsBrasaRiaActivity> fsBrasaRiaActivityMembersInjector;

    public FsBrasaRiaSubcomponentImpl(FsBrasaRiaSubcomponentBuilder builder) {
      this.fsBrasaRiaActivityMembersInjector = new FsBrasaRiaActivityInjector(AppComponent.this.fsDaoProvider);
    }

    @Override
    public void inject(FsBrasaRiaActivity activity) {
      fsBrasaRiaActivityMembersInjector.injectMembers(activity);
    }
  }
  /**
   * A builder for the social photo provider configuration activity; it rejects a null instance and
   * refuses to build unseeded.
   */
  final class SocialPhotoProviderConfigSubcomponentBuilder extends SocialPhotoProviderConfigActivityComponentFactory.Builder {
    public SocialPhotoProviderConfigActivity activity;

    @Override
    public dagger.android.AndroidInjector build() {
      if (activity == null) {
        throw new IllegalStateException(SocialPhotoProviderConfigActivity.class.getCanonicalName() + " must be set");
      }
      return new SocialPhotoProviderConfigSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SocialPhotoProviderConfigActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }
  }

  /**
   * Same contract for BrasaRiaActivity: seed with a non-null activity, then build.
   */
  final class BrasaRiaSubcomponentBuilder extends BrasaRiaActivityComponentFactory.Builder {
    public BrasaRiaActivity activity;

    @Override
    public dagger.android.AndroidInjector build() {
      if (activity == null) {
        throw new IllegalStateException(BrasaRiaActivity.class.getCanonicalName() + " must be set");
      }
      return new BrasaRiaSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BrasaRiaActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }
  }


  /**
   * Injects BrasaRiaActivity from the face DAO provider alone.
   */
  private final class BrasaRiaSubcomponentImpl implements BrasaRiaActivityComponentFactory {

    public dagger.MembersInjector<BrasaRiaActivity> brasaRiaActivityMembersInjector;

    public BrasaRiaSubcomponentImpl(BrasaRiaSubcomponentBuilder builder) {
      this.brasaRiaActivityMembersInjector = new BrasaRiaActivityMembersInjector(AppComponent.this.fsDaoProvider);
    }

    @Override
    public void inject(BrasaRiaActivity activity) {
      brasaRiaActivityMembersInjector.injectMembers(activity);
    }
  }


  /**
   * Same contract for CategoryEntryDialogActivity: seed with a non-null activity, then build.
   */
  final class CategoryEntryDialogSubcomponentBuilder extends CategoryEntryDialogActivityComponentFactory.Builder {
    public CategoryEntryDialogActivity activity;

    @Override
    public dagger.android.AndroidInjector build() {
      if (activity == null) {
        throw new IllegalStateException(CategoryEntryDialogActivity.class.getCanonicalName() + " must be set");
      }
      return new CategoryEntryDialogSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CategoryEntryDialogActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }
  }

  /**
   * Same contract for SocialPhotoResultsListActivity: seed with a non-null activity, then build.
   */
  final class SocialPhotoResultsListSubcomponentBuilder extends SocialPhotoResultsListActivityComponentFactory.Builder {
    public SocialPhotoResultsListActivity activity;

    @Override
    public dagger.android.AndroidInjector build() {
      if (activity == null) {
        throw new IllegalStateException(SocialPhotoResultsListActivity.class.getCanonicalName() + " must be set");
      }
      return new SocialPhotoResultsListSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SocialPhotoResultsListActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }
  }

  /**
   * Passes the Instagram and Facebook API providers, which share the memoized HTTP client and
   * converter.
   */
  private final class SocialPhotoProviderConfigSubcomponentImpl implements SocialPhotoProviderConfigActivityComponentFactory {

    public dagger.MembersInjector<SocialPhotoProviderConfigActivity> socialPhotoProviderConfigActivityMembersInjector;

    public SocialPhotoProviderConfigSubcomponentImpl(SocialPhotoProviderConfigSubcomponentBuilder builder) {
      this.socialPhotoProviderConfigActivityMembersInjector = new SocialPhotoProviderConfigActivityMembersInjector(AppComponent.this.providesInstagramApiProvider, AppComponent.this.providesFacebookApiProvider);
    }

    @Override
    public void inject(SocialPhotoProviderConfigActivity activity) {
      socialPhotoProviderConfigActivityMembersInjector.injectMembers(activity);
    }
  }

  /**
   * Passes the Instagram Graph API provider in place of the plain Instagram one, along with the
   * Facebook API provider.
   */
  private final class SocialPhotoResultsListSubcomponentImpl implements SocialPhotoResultsListActivityComponentFactory {

    public dagger.MembersInjector<SocialPhotoResultsListActivity> socialPhotoResultsListActivityMembersInjector;

    public SocialPhotoResultsListSubcomponentImpl(SocialPhotoResultsListSubcomponentBuilder builder) {
      this.socialPhotoResultsListActivityMembersInjector = new SocialPhotoResultsListActivityMembersInjector(AppComponent.this.providesInstagramGraphApiProvider, AppComponent.this.providesFacebookApiProvider);
    }

    @Override
    public void inject(SocialPhotoResultsListActivity activity) {
      socialPhotoResultsListActivityMembersInjector.injectMembers(activity);
    }

  }

  /**
   * Injects the dialog from the shared category DAO provider alone.
   */
  private final class CategoryEntryDialogSubcomponentImpl implements CategoryEntryDialogActivityComponentFactory {

    public dagger.MembersInjector<CategoryEntryDialogActivity> categoryEntryDialogActivityMembersInjector;

    public CategoryEntryDialogSubcomponentImpl(CategoryEntryDialogSubcomponentBuilder builder) {
      this.categoryEntryDialogActivityMembersInjector = new CategoryEntryDialogActivityMembersInjector(AppComponent.this.provideEntryDaoProvider);
    }

    @Override
    public void inject(CategoryEntryDialogActivity activity) {
      categoryEntryDialogActivityMembersInjector.injectMembers(activity);
    }
  }
}
