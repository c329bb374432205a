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
import app.common.di.FaceDaoProvider;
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

import b.e.a.a.d.c.z;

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

import g.F;

import j.a.a.a_2;

import java.util.Map;

/**
 * Wires every activity-level injector and the shared network, database and view-model providers.
 * All fields are filled once, in the constructor, and are not reassigned afterwards.
 */
public final class AppComponent implements InjectorComponent {
  /**
   * Each builder provider returns a new builder on every get(), so one activity's builder state is
   * never shared with another's.
   */
  public d.a.a_2<SocialPhotoProviderConfigActivityComponentFactory.Builder> socialPhotoProviderConfigSubcomponentBuilderProvider;
  public d.a.a_2<SocialPhotoResultsListActivityComponentFactory.Builder> socialPhotoResultsListSubcomponentBuilderProvider;
  public d.a.a_2<CategoryEntryDialogActivityComponentFactory.Builder> categoryEntryDialogSubcomponentBuilderProvider;
  public d.a.a_2<BrasaRiaActivityComponentFactory.Builder> brasaRiaSubcomponentBuilderProvider;
  public d.a.a_2<EntryDaoComponentFactory.Builder> categoryListViewModelSubcomponentBuilderProvider;
  public d.a.a_2<FsBrasaRiaSubcomponentMarker.FsBrasaRiaSubcomponentBuilder> fsBrasaRiaSubcomponentBuilderProvider;
  public d.a.a_2<FsCategorySubcomponentMarker.FsCategorySubcomponentBuilder> fsCategorySubcomponentBuilderProvider2;
  public d.a.a_2<FsCategoryEntryDialogSubcomponentMarker.FsCategoryEntryDialogSubcomponentBuilder> fsCategoryEntryDialogSubcomponentBuilderProvider;

  /**
   * These hold the same objects as the builder providers above, retyped so that all eight fit into
   * one map keyed by activity class.
   */
  public d.a.a_2<c.a.a_2.b_2<? extends Activity>> socialPhotoProviderConfigInjectorFactoryProvider;
  public d.a.a_2<c.a.a_2.b_2<? extends Activity>> socialPhotoResultsListInjectorFactoryProvider;
  public d.a.a_2<c.a.a_2.b_2<? extends Activity>> categoryEntryDialogInjectorFactoryProvider;
  public d.a.a_2<c.a.a_2.b_2<? extends Activity>> categoryListInjectorFactoryProvider;
  public d.a.a_2<c.a.a_2.b_2<? extends Activity>> brasaRiaInjectorFactoryProvider;
  public d.a.a_2<c.a.a_2.b_2<? extends Activity>> fsBrasaRiaInjectorFactoryProvider;
  public d.a.a_2<c.a.a_2.b_2<? extends Activity>> fsCategoryInjectorFactoryProvider;
  public d.a.a_2<c.a.a_2.b_2<? extends Activity>> fsCategoryEntryDialogInjectorFactoryProvider;

  /**
   * Keyed by the concrete activity class. An activity whose class is not a key here gets no
   * injector from this map.
   */
  public d.a.a_2<Map<Class<? extends Activity>, d.a.a_2<c.a.a_2.b_2<? extends Activity>>>> subcomponentBuilderMapProvider;

  public d.a.a_2<c.a.b_2<Activity>> subcomponentBuilderProvider;

  /**
   * The network, database and view-model providers below are built in initialize() in dependency
   * order, so each is assigned before anything that takes it.
   */
  public d.a.a_2<F> httpClientProvider;
  public d.a.a_2<a_2> providesConverterFactoryProvider;
  public d.a.a_2<InstagramApi> providesInstagramApiProvider;
  public d.a.a_2<FacebookApi> providesFacebookApiProvider;
  public d.a.a_2<InstagramGraphApi> providesInstagramGraphApiProvider;
  public d.a.a_2<Application> applicationProvider;
  public d.a.a_2<AppDatabase> providersAppDatabaseProvider;
  public d.a.a_2<CategoryDao> provideEntryDaoProvider;
  public d.a.a_2<CategoryListViewModel>  categoryListViewModelProvider;
  public d.a.a_2<ViewModel> categoryListViewModelProvider2;
  public d.a.a_2<Map<Class<? extends ViewModel>, d.a.a_2<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
  public d.a.a_2<ViewModelFactory> viewModelFactoryProvider;
  public c.b_2<FSApplication> fSApplicationMembersInjector;
  public d.a.a_2<FaceDao> fsDaoProvider;

  /**
   * All wiring happens inside the constructor. The builder's appModule and application must
   * already be set when the component is created.
   */
  public AppComponent(Builder builder) {
    initialize(builder);

  }

  /**
   * Order matters. A provider field passed as an argument before it is assigned would be captured
   * as null, because the argument holds the field's value at that moment.
   */
  private void initialize(final Builder builder) {
    // create injectors for each activity we want to supply that use dagger

    socialPhotoProviderConfigSubcomponentBuilderProvider = new d.a.a_2<SocialPhotoProviderConfigActivityComponentFactory.Builder>() {
      @Override
      public SocialPhotoProviderConfigActivityComponentFactory.Builder get() {
        return new SocialPhotoProviderConfigSubcomponentBuilder();
      }
    };

    socialPhotoResultsListSubcomponentBuilderProvider = new d.a.a_2<SocialPhotoResultsListActivityComponentFactory.Builder>() {
      @Override
      public SocialPhotoResultsListActivityComponentFactory.Builder get() {
        return new SocialPhotoResultsListSubcomponentBuilder();
      }
    };

    categoryEntryDialogSubcomponentBuilderProvider = new d.a.a_2<CategoryEntryDialogActivityComponentFactory.Builder>() {
      @Override
      public CategoryEntryDialogActivityComponentFactory.Builder get() {
        return new CategoryEntryDialogSubcomponentBuilder();
      }
    };

    categoryListViewModelSubcomponentBuilderProvider = new d.a.a_2<EntryDaoComponentFactory.Builder>() {
      @Override
      public EntryDaoComponentFactory.Builder get() {
        return new CategoryListViewModelSubcomponentBuilder();
      }
    };

    brasaRiaSubcomponentBuilderProvider = new d.a.a_2<BrasaRiaActivityComponentFactory.Builder>() {
      @Override
      public BrasaRiaActivityComponentFactory.Builder get() {
        return new BrasaRiaSubcomponentBuilder();
      }
    };

    fsBrasaRiaSubcomponentBuilderProvider = new d.a.a_2<FsBrasaRiaSubcomponentMarker.FsBrasaRiaSubcomponentBuilder>() {
      @Override
      public FsBrasaRiaSubcomponentMarker.FsBrasaRiaSubcomponentBuilder get() {
        return new FsBrasaRiaSubcomponentBuilder();
      }
    };

    fsCategorySubcomponentBuilderProvider2 = new d.a.a_2<FsCategorySubcomponentMarker.FsCategorySubcomponentBuilder>() {
      @Override
      public FsCategorySubcomponentMarker.FsCategorySubcomponentBuilder get() {
        return new FsCategorySubcomponentBuilder();
      }
    };

    fsCategoryEntryDialogSubcomponentBuilderProvider = new d.a.a_2<FsCategoryEntryDialogSubcomponentMarker.FsCategoryEntryDialogSubcomponentBuilder>() {
      @Override
      public FsCategoryEntryDialogSubcomponentMarker.FsCategoryEntryDialogSubcomponentBuilder get() {
        return new FsCategoryEntryDialogSubcomponentBuilder();
      }
    };

    // The raw casts only change the static type. Every get() still returns the same kind of
    // builder as before the cast.
    socialPhotoProviderConfigInjectorFactoryProvider = (d.a.a_2) socialPhotoProviderConfigSubcomponentBuilderProvider;
    socialPhotoResultsListInjectorFactoryProvider = (d.a.a_2) socialPhotoResultsListSubcomponentBuilderProvider;
    categoryEntryDialogInjectorFactoryProvider = (d.a.a_2) categoryEntryDialogSubcomponentBuilderProvider;
    categoryListInjectorFactoryProvider = (d.a.a_2) categoryListViewModelSubcomponentBuilderProvider;
    brasaRiaInjectorFactoryProvider = (d.a.a_2) brasaRiaSubcomponentBuilderProvider;
    fsBrasaRiaInjectorFactoryProvider = (d.a.a_2) fsBrasaRiaSubcomponentBuilderProvider;
    fsCategoryInjectorFactoryProvider = (d.a.a_2) fsCategorySubcomponentBuilderProvider2;
    fsCategoryEntryDialogInjectorFactoryProvider = (d.a.a_2) fsCategoryEntryDialogSubcomponentBuilderProvider;

    // The 8 matches the eight entries added below. Keep the two in step when an activity is added
    // or removed.
    c.b.e_2.a_2 activityInjectorFactories = c.b.e_2.a(8);
    activityInjectorFactories.a(SocialPhotoProviderConfigActivity.class, socialPhotoProviderConfigInjectorFactoryProvider);
    activityInjectorFactories.a(SocialPhotoResultsListActivity.class, socialPhotoResultsListInjectorFactoryProvider);
    activityInjectorFactories.a(CategoryEntryDialogActivity.class, categoryEntryDialogInjectorFactoryProvider);
    // CategoryListActivity is served by the builder named after the view model, which builds a
    // CategoryListViewModelSubcomponentImpl.
    activityInjectorFactories.a(CategoryListActivity.class, categoryListInjectorFactoryProvider);
    activityInjectorFactories.a(BrasaRiaActivity.class, brasaRiaInjectorFactoryProvider);
    activityInjectorFactories.a(FsBrasaRiaActivity.class, fsBrasaRiaInjectorFactoryProvider);
    activityInjectorFactories.a(FsCategoryActivity.class, fsCategoryInjectorFactoryProvider);
    activityInjectorFactories.a(FsCategoryEntryDialogActivity.class, fsCategoryEntryDialogInjectorFactoryProvider);
    subcomponentBuilderMapProvider = activityInjectorFactories.a();

    // This needs the finished map, so it must come after the map is built. The application
    // injector in turn needs it.
    subcomponentBuilderProvider = new c.a.c_2<>(subcomponentBuilderMapProvider);
    fSApplicationMembersInjector = new FSApplicationMembersInjector(subcomponentBuilderProvider);
    // The HTTP client and converter factory come first because all three API providers below take
    // both of them.
    this.httpClientProvider =
        c.b.a_2.a(
            new HttpClientProvider(
                builder.appModule));
    this.providesConverterFactoryProvider =
        c.b.a_2.a(
            new ConverterFactoryProvider(
                builder.appModule));
    this.providesInstagramApiProvider =
        c.b.a_2.a(
            new InstagramApiProvider(
                builder.appModule,
                httpClientProvider,
                providesConverterFactoryProvider));
    this.providesFacebookApiProvider =
        c.b.a_2.a(
            new FacebookApiProvider(
                builder.appModule,
                httpClientProvider,
                providesConverterFactoryProvider));
    this.providesInstagramGraphApiProvider =
        c.b.a_2.a(
            new InstagramGraphApiProvider(
                builder.appModule,
                httpClientProvider,
                providesConverterFactoryProvider));
    // The application is checked before it is wrapped, so a missing application fails here with
    // this message rather than later inside the database provider.
    z.a(builder.application, "instance cannot be null");
    this.applicationProvider = new c.b.c_2<>(builder.application);
    // The database needs the application provider, and both DAO providers need the database, so
    // these three stay in this order.
    this.providersAppDatabaseProvider =
        c.b.a_2.a(
            new DatabaseProvider(
                builder.appModule, applicationProvider));
    this.provideEntryDaoProvider =
        c.b.a_2.a(
            new EntryDaoProvider(
                builder.appModule, providersAppDatabaseProvider));
    // Takes the entry DAO provider, so it must come after provideEntryDaoProvider is assigned.
    this.categoryListViewModelProvider = new CategoryListViewModelFactory(
                    z.a(), provideEntryDaoProvider);
    // Retyped to ViewModel so that it fits the ViewModel-keyed map below.
    this.categoryListViewModelProvider2 = (d.a.a_2) categoryListViewModelProvider;

    // The size 1 matches the single CategoryListViewModel entry. Raise it if more view models are
    // registered.
    c.b.e_2.a_2 viewModelProviders = c.b.e_2.a(1);
    viewModelProviders.a(CategoryListViewModel.class, categoryListViewModelProvider2);
    this.mapOfClassOfAndProviderOfViewModelProvider = viewModelProviders.a();
    // Must follow the map. The category-list and Fs category subcomponents read this field when
    // they are constructed.
    this.viewModelFactoryProvider =
        c.b.a_2.a(
            new ViewModelFactoryProvider(mapOfClassOfAndProviderOfViewModelProvider));
    // Assigned last, yet it is used by the saved-faces and category subcomponents. This works only
    // because those subcomponents are created later, when an activity is injected.
    this.fsDaoProvider = c.b.a_2.a(new FaceDaoProvider(builder.appModule, providersAppDatabaseProvider));
  }

  /**
   * Both fields are public and have no setter checks. appModule is passed unchecked to every
   * module provider; application is checked in initialize().
   */
  public static final class Builder implements InjectorComponentBuilder {
    public AppModule appModule;
    public Application application;

    public Builder() {}
  }

  /**
   * Builds the injector for CategoryListActivity. The activity must be set with a(instance) before
   * a() is called.
   */
  final class CategoryListViewModelSubcomponentBuilder extends EntryDaoComponentFactory.Builder {
    public CategoryListActivity activity;

    @Override
    public c.a.a_2 a() {
      // Building without an activity fails fast, naming the missing activity type.
      if (activity == null) {
        throw new IllegalStateException(CategoryListActivity.class.getCanonicalName() + " must be set");
      }
      return new CategoryListViewModelSubcomponentImpl(this);
    }

    @Override
    public void a(CategoryListActivity instance) {
      // A null activity is rejected at set time, so a() can only fail when no activity was set at
      // all.
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }
  }

  /**
   * Holds an injector for CategoryListActivity. The builder passed in is not read; the
   * dependencies all come from the outer component.
   */
  private final class CategoryListViewModelSubcomponentImpl implements EntryDaoComponentFactory {
    /**
     * Copied when this object is created, so it sees the value the outer field has at that moment;
     * that field is assigned in initialize().
     */
    public d.a.a_2<ViewModelProvider.Factory> viewModelFactoryProvider = (d.a.a_2) AppComponent.this.viewModelFactoryProvider;
    public c.b_2<CategoryListActivity> categoryListActivityMembersInjector;

    public CategoryListViewModelSubcomponentImpl(CategoryListViewModelSubcomponentBuilder builder) {
      // Uses the entry DAO and face DAO providers as well as the view-model factory.
      this.categoryListActivityMembersInjector = new CategoryListActivityInjector(this.viewModelFactoryProvider, AppComponent.this.provideEntryDaoProvider, AppComponent.this.fsDaoProvider);

    }

    @Override
    public void a(CategoryListActivity activity) {
      categoryListActivityMembersInjector.a(activity);
    }
  }



  /**
   * Same contract as the other builders: the activity must be set with a non-null value before a()
   * is called.
   */
  final class FsCategoryEntryDialogSubcomponentBuilder extends FsCategoryEntryDialogSubcomponentMarker.FsCategoryEntryDialogSubcomponentBuilder {
    public FsCategoryEntryDialogActivity activity;

    @Override
    public c.a.a_2 a() {
      if (activity == null) {
        throw new IllegalStateException(FsCategoryEntryDialogActivity.class.getCanonicalName() + " must be set");
      }
      return new FsCategoryEntryDialogSubcomponentImpl(this);
    }

    @Override
    public void a(FsCategoryEntryDialogActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }
  }

  /**
   * Needs only the entry DAO provider.
   */
  private final class FsCategoryEntryDialogSubcomponentImpl implements FsCategoryEntryDialogSubcomponentMarker {

    public c.b_2<FsCategoryEntryDialogActivity> fsCategoryEntryDialogActivityMembersInjector;

    public FsCategoryEntryDialogSubcomponentImpl(FsCategoryEntryDialogSubcomponentBuilder builder) {

      // Reuses the CategoryEntryDialogActivityInjector type for the Fs dialog activity, backed by
      // the same entry DAO provider as the non-Fs dialog.
      this.fsCategoryEntryDialogActivityMembersInjector = new CategoryEntryDialogActivityInjector(AppComponent.this.provideEntryDaoProvider);
    }

    @Override
    public void a(FsCategoryEntryDialogActivity activity) {
      fsCategoryEntryDialogActivityMembersInjector.a(activity);
    }
  }

  /**
   * Same contract: set a non-null activity first, otherwise a() throws IllegalStateException.
   */
  final class FsCategorySubcomponentBuilder extends FsCategorySubcomponentMarker.FsCategorySubcomponentBuilder {
    public FsCategoryActivity activity;

    @Override
    public c.a.a_2 a() {
      if (activity == null) {
        throw new IllegalStateException(FsCategoryActivity.class.getCanonicalName() + " must be set");
      }
      return new FsCategorySubcomponentImpl(this);
    }

    @Override
    public void a(FsCategoryActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }
  }

  /**
   * Same dependencies as the category-list subcomponent: the view-model factory plus both DAO
   * providers.
   */
  private final class FsCategorySubcomponentImpl implements FsCategorySubcomponentMarker {

    /**
     * Read when this object is created, after initialize() has already assigned the outer field.
     */
    public d.a.a_2<ViewModelProvider.Factory> viewModelFactoryProvider = (d.a.a_2) AppComponent.this.viewModelFactoryProvider;
    public c.b_2<FsCategoryActivity> fsCategoryActivityMembersInjector;

    public FsCategorySubcomponentImpl(FsCategorySubcomponentBuilder builder) {
      this.fsCategoryActivityMembersInjector = new FsCategoryActivityInjector(this.viewModelFactoryProvider, AppComponent.this.provideEntryDaoProvider, AppComponent.this.fsDaoProvider);

    }

    @Override
    public void a(FsCategoryActivity activity) {
      fsCategoryActivityMembersInjector.a(activity);
    }
  }

  /**
   * Same contract as the other builders: a non-null activity must be set before a() is called.
   */
  final class FsBrasaRiaSubcomponentBuilder extends FsBrasaRiaSubcomponentMarker.FsBrasaRiaSubcomponentBuilder {
    public FsBrasaRiaActivity activity;

    @Override
    public c.a.a_2 a() {
      if (activity == null) {
        throw new IllegalStateException(FsBrasaRiaActivity.class.getCanonicalName() + " must be set");
      }
      return new FsBrasaRiaSubcomponentImpl(this);
    }

    @Override
    public void a(FsBrasaRiaActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }
  }

  /**
   * Needs only the face DAO provider.
   */
  private final class FsBrasaRiaSubcomponentImpl implements FsBrasaRiaSubcomponentMarker {

    public c.b_2<FsBrasaRiaActivity> fsBrasaRiaActivityMembersInjector;

    public FsBrasaRiaSubcomponentImpl(FsBrasaRiaSubcomponentBuilder builder) {
      this.fsBrasaRiaActivityMembersInjector = new FsBrasaRiaActivityInjector(AppComponent.this.fsDaoProvider);
    }

    @Override
    public void a(FsBrasaRiaActivity activity) {
      fsBrasaRiaActivityMembersInjector.a(activity);
    }
  }
  /**
   * Same contract: a non-null activity must be set before a() is called.
   */
  final class SocialPhotoProviderConfigSubcomponentBuilder extends SocialPhotoProviderConfigActivityComponentFactory.Builder {
    public SocialPhotoProviderConfigActivity activity;

    @Override
    public c.a.a_2 a() {
      if (activity == null) {
        throw new IllegalStateException(SocialPhotoProviderConfigActivity.class.getCanonicalName() + " must be set");
      }
      return new SocialPhotoProviderConfigSubcomponentImpl(this);
    }

    @Override
    public void a(SocialPhotoProviderConfigActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }
  }

  /**
   * Same contract: a non-null activity must be set before a() is called.
   */
  final class BrasaRiaSubcomponentBuilder extends BrasaRiaActivityComponentFactory.Builder {
    public BrasaRiaActivity activity;

    @Override
    public c.a.a_2 a() {
      if (activity == null) {
        throw new IllegalStateException(BrasaRiaActivity.class.getCanonicalName() + " must be set");
      }
      return new BrasaRiaSubcomponentImpl(this);
    }

    @Override
    public void a(BrasaRiaActivity instance) {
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

    public c.b_2<BrasaRiaActivity> brasaRiaActivityMembersInjector;

    public BrasaRiaSubcomponentImpl(BrasaRiaSubcomponentBuilder builder) {
      this.brasaRiaActivityMembersInjector = new BrasaRiaActivityMembersInjector(AppComponent.this.fsDaoProvider);
    }

    @Override
    public void a(BrasaRiaActivity activity) {
      brasaRiaActivityMembersInjector.a(activity);
    }
  }


  /**
   * Same contract: a non-null activity must be set before a() is called.
   */
  final class CategoryEntryDialogSubcomponentBuilder extends CategoryEntryDialogActivityComponentFactory.Builder {
    public CategoryEntryDialogActivity activity;

    @Override
    public c.a.a_2 a() {
      if (activity == null) {
        throw new IllegalStateException(CategoryEntryDialogActivity.class.getCanonicalName() + " must be set");
      }
      return new CategoryEntryDialogSubcomponentImpl(this);
    }

    @Override
    public void a(CategoryEntryDialogActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }
  }

  /**
   * Same contract: a non-null activity must be set before a() is called.
   */
  final class SocialPhotoResultsListSubcomponentBuilder extends SocialPhotoResultsListActivityComponentFactory.Builder {
    public SocialPhotoResultsListActivity activity;

    @Override
    public c.a.a_2 a() {
      if (activity == null) {
        throw new IllegalStateException(SocialPhotoResultsListActivity.class.getCanonicalName() + " must be set");
      }
      return new SocialPhotoResultsListSubcomponentImpl(this);
    }

    @Override
    public void a(SocialPhotoResultsListActivity instance) {
      if (instance == null) {
        throw new NullPointerException();
      }
      this.activity = instance;
    }
  }

  /**
   * The config screen receives the Instagram and Facebook API providers.
   */
  private final class SocialPhotoProviderConfigSubcomponentImpl implements SocialPhotoProviderConfigActivityComponentFactory {

    public c.b_2<SocialPhotoProviderConfigActivity> socialPhotoProviderConfigActivityMembersInjector;

    public SocialPhotoProviderConfigSubcomponentImpl(SocialPhotoProviderConfigSubcomponentBuilder builder) {
      this.socialPhotoProviderConfigActivityMembersInjector = new SocialPhotoProviderConfigActivityMembersInjector(AppComponent.this.providesInstagramApiProvider, AppComponent.this.providesFacebookApiProvider);
    }

    @Override
    public void a(SocialPhotoProviderConfigActivity activity) {
      socialPhotoProviderConfigActivityMembersInjector.a(activity);
    }
  }

  private final class SocialPhotoResultsListSubcomponentImpl implements SocialPhotoResultsListActivityComponentFactory {

    public c.b_2<SocialPhotoResultsListActivity> socialPhotoResultsListActivityMembersInjector;

    public SocialPhotoResultsListSubcomponentImpl(SocialPhotoResultsListSubcomponentBuilder builder) {
      // The results list takes the Instagram Graph API, unlike the config screen, together with
      // the Facebook API.
      this.socialPhotoResultsListActivityMembersInjector = new SocialPhotoResultsListActivityMembersInjector(AppComponent.this.providesInstagramGraphApiProvider, AppComponent.this.providesFacebookApiProvider);
    }

    @Override
    public void a(SocialPhotoResultsListActivity activity) {
      socialPhotoResultsListActivityMembersInjector.a(activity);
    }

  }

  /**
   * Injects CategoryEntryDialogActivity from the entry DAO provider.
   */
  private final class CategoryEntryDialogSubcomponentImpl implements CategoryEntryDialogActivityComponentFactory {

    public c.b_2<CategoryEntryDialogActivity> categoryEntryDialogActivityMembersInjector;

    public CategoryEntryDialogSubcomponentImpl(CategoryEntryDialogSubcomponentBuilder builder) {
      this.categoryEntryDialogActivityMembersInjector = new CategoryEntryDialogActivityMembersInjector(AppComponent.this.provideEntryDaoProvider);
    }

    @Override
    public void a(CategoryEntryDialogActivity activity) {
      categoryEntryDialogActivityMembersInjector.a(activity);
    }
  }
}
