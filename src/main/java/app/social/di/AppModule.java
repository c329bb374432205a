package app.social.di;

import android.app.Application;
import android.arch.persistence.room.Room;

import app.room.dao.CategoryDao;
import app.room.dao.FaceDao;

import b.e.c.G;
import b.e.c.b.r;
import b.e.c.p;

import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramApi;
import com.solrerio.wearables.common.api.instagram.InstagramGraphApi;
import com.solrerio.wearables.datastore.room.AppDatabase;

import g.F;

import j.w;
import j.y;

import java.util.Collections;
import java.util.List;

/**
 * Builds the shared HTTP client, the JSON converter, the three API clients and the Room database
 * with its DAOs.
 */
public class AppModule {

    public j.a.a.a_2 provideConverterFactory() {
        // All options are passed explicitly, with empty lists for custom type adapters and
        // factories.
        p gson = new p(r.a, b.e.c.i_2.IDENTITY, Collections.emptyMap(), false, false, false, true, false, false, false,
                G.DEFAULT, null, 2, 2, Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
        return new j.a.a.a_2(gson);
    }

    public F provideHttpClient() {
        F.a_2 builder = new F.a_2();
        return new F(builder);
    }

    public InstagramGraphApi provideInstagramGraphApi(F httpClient, j.a.a.a_2 converterFactory) {
        w.a_2 builder = new w.a_2();
        // Retrofit resolves relative endpoint paths against this base URL, so it must keep its
        // trailing slash.
        builder.a("https://graph.instagram.com/");
        List<j.e_2.a_2> converterFactories = builder.d;
        // The factory is checked for null before it is added, because the converter list is
        // changed directly and not through a builder method.
        y.a(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        builder.a(httpClient);
        return builder.a().a(InstagramGraphApi.class);
    }


    /**
     * Same setup as the Graph client, but with a different host for the Instagram endpoints.
     */
    public InstagramApi provideInstagramApi(F httpClient, j.a.a.a_2 converterFactory) {
        w.a_2 builder = new w.a_2();
        builder.a("https://api.instagram.com/");
        List<j.e_2.a_2> converterFactories = builder.d;
        y.a(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        builder.a(httpClient);
        return builder.a().a(InstagramApi.class);
    }


    public FacebookApi provideFacebookApi(F httpClient, j.a.a.a_2 converterFactory) {
        w.a_2 builder = new w.a_2();
        // The version segment is part of the base URL, so every FacebookApi path is resolved under
        // it.
        builder.a("https://graph.facebook.com/v7.0/");
        List<j.e_2.a_2> converterFactories = builder.d;
        y.a(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        builder.a(httpClient);
        return builder.a().a(FacebookApi.class);
    }

    public CategoryDao provideEntryDao(AppDatabase database) {
        return database.categoryDao();
    }

    public AppDatabase provideDatabase(Application application) {
        // Only the 1→2 migration is registered. Any other schema step drops and rebuilds the
        // database, which loses the saved data.
        return Room.databaseBuilder(application, AppDatabase.class, "app")
                .addMigrations(AppDatabase.MIGRATION_1_2)
                .fallbackToDestructiveMigration()
                .build();
    }

    public FaceDao provideFeedDao(AppDatabase database) {
        return database.faceDao();
    }



}
