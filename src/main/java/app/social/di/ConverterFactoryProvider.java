/*
 * Dagger factory for the Gson converter factory. Each get() calls
 * AppModule.provideConverterFactory again, so nothing is cached here. A null result throws a
 * NullPointerException carrying the @Provides message.
 */
package app.social.di;

import dagger.internal.Preconditions;

public final class ConverterFactoryProvider implements dagger.internal.Factory {
   public final AppModule module;

   @Override
   public Object get() {
      retrofit2.converter.gson.GsonConverterFactory converterFactory = this.module.provideConverterFactory();
      Preconditions.checkNotNull(converterFactory, "Cannot return null from a non-@Nullable @Provides method");
      return converterFactory;
   }

   public ConverterFactoryProvider(AppModule module) {
      this.module = module;
   }
}
