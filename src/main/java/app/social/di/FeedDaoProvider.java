/*
 * Dagger factory for FaceDao. get() takes an AppDatabase from its provider and returns the DAO
 * from AppModule.provideFeedDao, throwing a NullPointerException if the module returns null. Any
 * sharing of the database between calls comes from the provider passed in.
 */
package app.social.di;

import app.room.dao.FaceDao;

import dagger.internal.Preconditions;

import com.solrerio.wearables.datastore.room.AppDatabase;

public final class FeedDaoProvider implements dagger.internal.Factory {
   public final AppModule module;
   public final javax.inject.Provider<AppDatabase> databaseProvider;

   @Override
   public Object get() {
      FaceDao faceDao = this.module.provideFeedDao(this.databaseProvider.get());
      Preconditions.checkNotNull(faceDao, "Cannot return null from a non-@Nullable @Provides method");
      return faceDao;
   }

   public FeedDaoProvider(AppModule module, javax.inject.Provider<AppDatabase> databaseProvider) {
      this.module = module;
      this.databaseProvider = databaseProvider;
   }
}
