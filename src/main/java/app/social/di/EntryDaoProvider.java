package app.social.di;

import app.room.dao.CategoryDao;

import b.e.a.a.d.c.z;

import com.solrerio.wearables.datastore.room.AppDatabase;

/**
 * Supplies CategoryDao from the module. A null from the module fails at once rather than being
 * injected.
 */
public final class EntryDaoProvider implements c.b.b_2 {
   public final AppModule module;
   public final d.a.a_2<AppDatabase> databaseProvider;

   @Override
   public Object get() {
      CategoryDao categoryDao = this.module.provideEntryDao(this.databaseProvider.get());
      z.a(categoryDao, "Cannot return null from a non-@Nullable @Provides method");
      return categoryDao;
   }

   public EntryDaoProvider(AppModule module, d.a.a_2<AppDatabase> databaseProvider) {
      this.module = module;
      this.databaseProvider = databaseProvider;
   }
}
