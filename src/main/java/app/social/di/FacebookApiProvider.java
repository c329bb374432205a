package app.social.di;

import b.e.a.a.d.c.z;

import com.solrerio.wearables.common.api.facebook.FacebookApi;

import g.F;

/**
 * Supplies FacebookApi. The HTTP client and converter are fetched fresh from their providers on
 * each get().
 */
public final class FacebookApiProvider implements c.b.b_2 {
   public final AppModule module;
   public final d.a.a_2<F> httpClientProvider;
   public final d.a.a_2<j.a.a.a_2> converterFactoryProvider;

   @Override
   public Object get() {
      FacebookApi api = this.module.provideFacebookApi(this.httpClientProvider.get(), this.converterFactoryProvider.get());
      z.a(api, "Cannot return null from a non-@Nullable @Provides method");
      return api;
   }

   public FacebookApiProvider(AppModule module, d.a.a_2<F> httpClientProvider, d.a.a_2<j.a.a.a_2> converterFactoryProvider) {
      this.module = module;
      this.httpClientProvider = httpClientProvider;
      this.converterFactoryProvider = converterFactoryProvider;
   }
}
