package app.social.di;

import b.e.a.a.d.c.z;

import com.solrerio.wearables.common.api.instagram.InstagramApi;

import g.F;

/**
 * Supplies InstagramApi. The client and converter come from their providers, and a null result is
 * rejected.
 */
public final class InstagramApiProvider implements c.b.b_2 {
   public final AppModule module;
   public final d.a.a_2<F> httpClientProvider;
   public final d.a.a_2<j.a.a.a_2> converterFactoryProvider;

   @Override
   public Object get() {
      InstagramApi api = this.module.provideInstagramApi(this.httpClientProvider.get(), this.converterFactoryProvider.get());
      z.a(api, "Cannot return null from a non-@Nullable @Provides method");
      return api;
   }

   public InstagramApiProvider(AppModule module, d.a.a_2<F> httpClientProvider, d.a.a_2<j.a.a.a_2> converterFactoryProvider) {
      this.module = module;
      this.httpClientProvider = httpClientProvider;
      this.converterFactoryProvider = converterFactoryProvider;
   }
}
