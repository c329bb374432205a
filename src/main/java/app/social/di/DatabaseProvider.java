package app.social.di;

import android.app.Application;

import b.e.a.a.d.c.z;

import com.solrerio.wearables.datastore.room.AppDatabase;

/**
 * Supplies AppDatabase built from the Application. Each call to get() builds a new instance unless
 * the caller caches it.
 */
public final class DatabaseProvider implements c.b.b_2 {
   public final AppModule module;
   public final d.a.a_2<Application> applicationProvider;

   @Override
   public Object get() {
      AppDatabase database = this.module.provideDatabase(this.applicationProvider.get());
      z.a(database, "Cannot return null from a non-@Nullable @Provides method");
      return database;
   }

   public DatabaseProvider(AppModule module, d.a.a_2<Application> applicationProvider) {
      this.module = module;
      this.applicationProvider = applicationProvider;
   }
}
