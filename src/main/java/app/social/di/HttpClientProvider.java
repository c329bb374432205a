/*
 * Dagger factory for the OkHttpClient. get() calls AppModule.provideHttpClient each time, so every
 * call yields a new client, and a null result raises a NullPointerException.
 */
package app.social.di;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class HttpClientProvider implements dagger.internal.Factory {
   public final AppModule module;

   @Override
   public Object get() {
      OkHttpClient httpClient = this.module.provideHttpClient();
      Preconditions.checkNotNull(httpClient, "Cannot return null from a non-@Nullable @Provides method");
      return httpClient;
   }

   public HttpClientProvider(AppModule module) {
      this.module = module;
   }
}
