/*
 * Dagger factory for the Room database. get() takes the Application from its provider and passes
 * it to AppModule.provideDatabase. Each call therefore builds a fresh database object, so any
 * sharing must come from whatever wraps this factory.
 */
package app.social.di;

import android.app.Application;

import dagger.internal.Preconditions;

import com.solrerio.wearables.datastore.room.AppDatabase;

public final class DatabaseProvider implements dagger.internal.Factory {
   public final AppModule module;
   public final javax.inject.Provider<Application> applicationProvider;

   @Override
   public Object get() {
      AppDatabase database = this.module.provideDatabase(this.applicationProvider.get());
      Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable @Provides method");
      return database;
   }

   public DatabaseProvider(AppModule module, javax.inject.Provider<Application> applicationProvider) {
      this.module = module;
      this.applicationProvider = applicationProvider;
   }
}
