package app.social.di;

import b.e.a.a.d.c.z;

import g.F;

/**
 * Supplies the HTTP client. The module builds a new client with default settings on each call.
 */
public final class HttpClientProvider implements c.b.b_2 {
   public final AppModule module;

   @Override
   public Object get() {
      F httpClient = this.module.provideHttpClient();
      z.a(httpClient, "Cannot return null from a non-@Nullable @Provides method");
      return httpClient;
   }

   public HttpClientProvider(AppModule module) {
      this.module = module;
   }
}
