/*
 * Dagger factory for InstagramApi. get() combines the OkHttpClient and Gson converter factory from
 * its providers through AppModule.provideInstagramApi. Because the module builds a fresh Retrofit
 * instance per call, nothing is reused between calls here.
 */
package app.social.di;

import dagger.internal.Preconditions;

import com.solrerio.wearables.common.api.instagram.InstagramApi;

import okhttp3.OkHttpClient;

public final class InstagramApiProvider implements dagger.internal.Factory {
   public final AppModule module;
   public final javax.inject.Provider<OkHttpClient> httpClientProvider;
   public final javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider;

   @Override
   public Object get() {
      // The client is fetched first, then the converter factory, in the module method's parameter
      // order. A null factory is rejected inside provideInstagramApi, and a null result is
      // rejected by the check below.
      InstagramApi api = this.module.provideInstagramApi(this.httpClientProvider.get(), this.converterFactoryProvider.get());
      Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
      return api;
   }

   public InstagramApiProvider(AppModule module, javax.inject.Provider<OkHttpClient> httpClientProvider, javax.inject.Provider<retrofit2.converter.gson.GsonConverterFactory> converterFactoryProvider) {
      this.module = module;
      this.httpClientProvider = httpClientProvider;
      this.converterFactoryProvider = converterFactoryProvider;
   }
}
