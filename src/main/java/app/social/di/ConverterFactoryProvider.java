package app.social.di;

import b.e.a.a.d.c.z;

/**
 * Supplies the JSON converter factory. A null result fails here rather than later inside Retrofit
 * setup.
 */
public final class ConverterFactoryProvider implements c.b.b_2 {
   public final AppModule module;

   @Override
   public Object get() {
      j.a.a.a_2 converterFactory = this.module.provideConverterFactory();
      z.a(converterFactory, "Cannot return null from a non-@Nullable @Provides method");
      return converterFactory;
   }

   public ConverterFactoryProvider(AppModule module) {
      this.module = module;
   }
}
