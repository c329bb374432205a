package app.social.di;

import app.room.dao.FaceDao;

import b.e.a.a.d.c.z;

import com.solrerio.wearables.datastore.room.AppDatabase;

/**
 * Supplies FaceDao from the database provider. A null result is rejected here.
 */
public final class FeedDaoProvider implements c.b.b_2 {
   public final AppModule module;
   public final d.a.a_2<AppDatabase> databaseProvider;

   @Override
   public Object get() {
      FaceDao faceDao = this.module.provideFeedDao(this.databaseProvider.get());
      z.a(faceDao, "Cannot return null from a non-@Nullable @Provides method");
      return faceDao;
   }

   public FeedDaoProvider(AppModule module, d.a.a_2<AppDatabase> databaseProvider) {
      this.module = module;
      this.databaseProvider = databaseProvider;
   }
}
