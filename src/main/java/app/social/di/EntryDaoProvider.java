/*
 * Dagger factory for CategoryDao. get() asks its provider for an AppDatabase and returns that
 * database's categoryDao through AppModule.provideEntryDao, rejecting a null result with a
 * NullPointerException. Whether the database is shared between calls depends on the provider
 * passed in.
 */
package app.social.di;

import app.room.dao.CategoryDao;

import dagger.internal.Preconditions;

import com.solrerio.wearables.datastore.room.AppDatabase;

public final class EntryDaoProvider implements dagger.internal.Factory {
   public final AppModule module;
   public final javax.inject.Provider<AppDatabase> databaseProvider;

   @Override
   public Object get() {
      CategoryDao categoryDao = this.module.provideEntryDao(this.databaseProvider.get());
      Preconditions.checkNotNull(categoryDao, "Cannot return null from a non-@Nullable @Provides method");
      return categoryDao;
   }

   public EntryDaoProvider(AppModule module, javax.inject.Provider<AppDatabase> databaseProvider) {
      this.module = module;
      this.databaseProvider = databaseProvider;
   }
}
