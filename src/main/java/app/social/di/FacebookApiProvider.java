package app.social.di;

import dagger.internal.Preconditions;

import com.solrerio.wearables.common.api.facebook.FacebookApi;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for the Facebook API client. get() pulls an OkHttpClient and a Gson converter
 * factory from its two providers and hands them to AppModule.provideFacebookApi. That method
 * builds a new Retrofit instance on every call, so each get() returns a new client.
 */
public final class FacebookApiProvider implements dagger.internal.Factory {
   public final AppModule module;
   public final javax.inject.Provider<OkHttpClient> httpClientProvider;
   public final javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider;

   @Override
   public Object get() {
      // Java evaluates the arguments left to right, so the HTTP client is fetched before the
      // converter factory. A null factory fails inside the module method, and a null API fails on
      // the next line.
      FacebookApi api = this.module.provideFacebookApi(this.httpClientProvider.get(), this.converterFactoryProvider.get());
      Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
      return api;
   }

   public FacebookApiProvider(AppModule module, javax.inject.Provider<OkHttpClient> httpClientProvider, javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider) {
      this.module = module;
      this.httpClientProvider = httpClientProvider;
      this.converterFactoryProvider = converterFactoryProvider;
   }
}
