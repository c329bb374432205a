package app.social.di;

import b.e.a.a.d.c.z;

import com.solrerio.wearables.common.api.instagram.InstagramGraphApi;

import g.F;

/**
 * Supplies InstagramGraphApi, which the results activity uses through member injection. A null
 * result is rejected.
 */
public final class InstagramGraphApiProvider implements c.b.b_2 {
   public final AppModule module;
   public final d.a.a_2<F> httpClientProvider;
   public final d.a.a_2<j.a.a.a_2> converterFactoryProvider;

   @Override
   public Object get() {
      InstagramGraphApi api = this.module.provideInstagramGraphApi(this.httpClientProvider.get(), this.converterFactoryProvider.get());
      z.a(api, "Cannot return null from a non-@Nullable @Provides method");
      return api;
   }

   public InstagramGraphApiProvider(AppModule module, d.a.a_2<F> httpClientProvider, d.a.a_2<j.a.a.a_2> converterFactoryProvider) {
      this.module = module;
      this.httpClientProvider = httpClientProvider;
      this.converterFactoryProvider = converterFactoryProvider;
   }
}
