/*
 * Dagger factory for InstagramGraphApi. get() feeds an OkHttpClient and a Gson converter factory
 * from its providers into AppModule.provideInstagramGraphApi. The module builds a new Retrofit
 * instance on each call, so every get() returns a separate API client.
 */
package app.social.di;

import dagger.internal.Preconditions;

import com.solrerio.wearables.common.api.instagram.InstagramGraphApi;

import okhttp3.OkHttpClient;

public final class InstagramGraphApiProvider implements dagger.internal.Factory {
   public final AppModule module;
   public final javax.inject.Provider<OkHttpClient> httpClientProvider;
   public final javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider;

   @Override
   public Object get() {
      // Both providers are asked on every call, client first. A null converter factory stops
      // inside the module method, and a null API stops at the check that follows.
      InstagramGraphApi api = this.module.provideInstagramGraphApi(this.httpClientProvider.get(), this.converterFactoryProvider.get());
      Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
      return api;
   }

   public InstagramGraphApiProvider(AppModule module, javax.inject.Provider<OkHttpClient> httpClientProvider, javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider) {
      this.module = module;
      this.httpClientProvider = httpClientProvider;
      this.converterFactoryProvider = converterFactoryProvider;
   }
}
