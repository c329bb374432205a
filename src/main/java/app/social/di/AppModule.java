/*
 * Builds the objects the app's dependency graph hands out: a Gson converter factory, an OkHttp
 * client, three Retrofit API clients and a Room database with two DAOs taken from it. The provider
 * classes in this package call these methods and pass one method's result into another: the client
 * and converter factory go into each API method, and the database goes into each DAO method. Every
 * API base URL passes through baseUrl, so one default-preference setting can send all three APIs
 * to another server.
 */
package app.social.di;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.preference.PreferenceManager;

import app.room.dao.CategoryDao;
import app.room.dao.FaceDao;

import com.google.gson.Gson;

import com.solrerio.wearables.common.api.facebook.FacebookApi;
import com.solrerio.wearables.common.api.instagram.InstagramApi;
import com.solrerio.wearables.common.api.instagram.InstagramGraphApi;
import com.solrerio.wearables.datastore.room.AppDatabase;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class AppModule {

    /** The setting (a default preference) naming a server that stands in for the web APIs. */
    public static final String PREF_API_SERVER = "api_server";

    /** The app, where the setting is read; set when the app builds its component. */
    public Application application;

    /**
     * An API's base URL: the real one, or, where the setting names a server, that server with the
     * API's real host (and path) under it.
     */
    public String baseUrl(String url) {
        // A null application skips the preference lookup, and a missing setting gives getString's
        // null default; either way the real URL is kept.
        String server = application == null ? null
                : PreferenceManager.getDefaultSharedPreferences(application).getString(PREF_API_SERVER, null);
        // The text after the scheme's "//" is appended to the server value: in an https URL the
        // pair sits at index 6, so everything from index 8 on (host and path) follows the server.
        // Retrofit's baseUrl requires a trailing "/", which the real URLs here supply to the
        // joined result.
        return server == null ? url : server + url.substring(url.indexOf("//") + 2);
    }

    /**
     * Each call makes a new factory over a default Gson.
     */
    public retrofit2.converter.gson.GsonConverterFactory provideConverterFactory() {
        Gson gson = new Gson();
        return retrofit2.converter.gson.GsonConverterFactory.create(gson);
    }

    /**
     * Each call builds a new client with OkHttp's default settings.
     */
    public OkHttpClient provideHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder.build();
    }

    public InstagramGraphApi provideInstagramGraphApi(OkHttpClient httpClient, retrofit2.converter.gson.GsonConverterFactory converterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl("https://graph.instagram.com/"));
        // Adding to the builder's own converter list works like addConverterFactory, and the null
        // check first keeps a null factory out of that list.
        List<Converter.Factory> converterFactories = builder.converterFactories();
        Objects.requireNonNull(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        builder.client(httpClient);
        // build() needs the base URL set above; create() returns an implementation of the API
        // interface backed by this Retrofit instance.
        return builder.build().create(InstagramGraphApi.class);
    }


    public InstagramApi provideInstagramApi(OkHttpClient httpClient, retrofit2.converter.gson.GsonConverterFactory converterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl("https://api.instagram.com/"));
        List<Converter.Factory> converterFactories = builder.converterFactories();
        Objects.requireNonNull(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        builder.client(httpClient);
        return builder.build().create(InstagramApi.class);
    }


    public FacebookApi provideFacebookApi(OkHttpClient httpClient, retrofit2.converter.gson.GsonConverterFactory converterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl("https://graph.facebook.com/v7.0/"));
        List<Converter.Factory> converterFactories = builder.converterFactories();
        Objects.requireNonNull(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        builder.client(httpClient);
        return builder.build().create(FacebookApi.class);
    }

    public CategoryDao provideEntryDao(AppDatabase database) {
        return database.categoryDao();
    }

    public AppDatabase provideDatabase(Application application) {
        // The database file is named "app". Version 1 moves to 2 through MIGRATION_1_2, and any
        // other upgrade with no migration path drops and rebuilds the tables, losing their rows.
        // Each call opens a new database object.
        return Room.databaseBuilder(application, AppDatabase.class, "app")
                .addMigrations(AppDatabase.MIGRATION_1_2)
                .fallbackToDestructiveMigration()
                .build();
    }

    public FaceDao provideFeedDao(AppDatabase database) {
        return database.faceDao();
    }



}
