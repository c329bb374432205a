/*
 * Tells Room's open helper how to build, open and check a schema of two tables, Category and Face,
 * where each Face row points at a Category through categoryId. createAllTables lays down both
 * tables, their indices and the identity-hash row, and dropAllTables removes the two tables.
 * onCreate and onOpen run callback lists reached through the held AppDatabase_Impl; onOpen first
 * gives it the connection and turns on foreign keys. validateMigration compares the live schema
 * with the expected one after an upgrade and throws on any difference.
 */
package app.db.schema;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.solrerio.wearables.datastore.room.AppDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
  public final AppDatabase_Impl appDatabase;

  public AppDatabaseOpenDelegate(
      AppDatabase_Impl appDatabase, int version) {
    super(version);
    this.appDatabase = appDatabase;
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
    // The unique index makes inserting a second Category with the same name fail, while several
    // rows with a null name can coexist because SQLite treats nulls as distinct in unique indices.
    db.execSQL("CREATE UNIQUE INDEX `index_Category_name` ON `Category` (`name`)");
    // ON DELETE CASCADE removes a category's faces along with it, but SQLite enforces this only
    // while foreign_keys is on, which onOpen sets.
    db.execSQL("CREATE TABLE IF NOT EXISTS `Face` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `watchFaceConfigId` TEXT, `config` TEXT, `packageName` TEXT, `serviceClassName` TEXT, `imageData` BLOB, `categoryId` INTEGER NOT NULL, FOREIGN KEY(`categoryId`) REFERENCES `Category`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    db.execSQL("CREATE  INDEX `index_Face_categoryId` ON `Face` (`categoryId`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // Room reads this hash back on later opens and compares it with the hash it expects, so it has
    // to change whenever the schema here changes.
    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8c724da34ce372504de7aaddcd946fee\")");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS `Category`");
    db.execSQL("DROP TABLE IF EXISTS `Face`");
  }

  @Override
  public void onCreate(SupportSQLiteDatabase db) {
    // Each create callback runs in list order against the new database, and the loop is skipped
    // when the list is null.
    if (AppDatabase_Impl.getCallbacksToCheckOnCreate(appDatabase) != null) {
      int _size = AppDatabase_Impl.getCallbacksToCountOnCreate(appDatabase).size();
      for (int _i = 0; _i < _size; _i++) {
        AppDatabase_Impl.getCallbacksToRunOnCreate(appDatabase).get(_i).onCreate(db);
      }
    }
  }

  @Override
  public void onOpen(SupportSQLiteDatabase db) {
    AppDatabase_Impl.setDatabase(appDatabase, db);
    // SQLite leaves foreign-key enforcement off on each new connection by default, so without this
    // the cascade from Category to Face would delete no faces.
    db.execSQL("PRAGMA foreign_keys = ON");
    AppDatabase_Impl.prepareOpenedDatabase(appDatabase, db);
    if (AppDatabase_Impl.getCallbacksToCheckOnOpen(appDatabase) != null) {
      int _size = AppDatabase_Impl.getCallbacksToCountOnOpen(appDatabase).size();
      for (int _i = 0; _i < _size; _i++) {
        AppDatabase_Impl.getCallbacksToRunOnOpen(appDatabase).get(_i).onOpen(db);
      }
    }
  }

  @Override
  public void validateMigration(SupportSQLiteDatabase db) {
    // Column arguments are name, type, not-null flag and primary-key position, so id is the first
    // and only key column and name may be null.
    final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(2);
    _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(1);
    _indicesCategory.add(new TableInfo.Index("index_Category_name", true, Arrays.asList("name")));
    final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
    // TableInfo.read takes the shape from the live file, and equals compares it with the expected
    // one. Any difference, such as a missing unique index, fails the upgrade with both shapes in
    // the message.
    final TableInfo _existingCategory = TableInfo.read(db, "Category");
    if (! _infoCategory.equals(_existingCategory)) {
      throw new IllegalStateException("Migration didn't properly handle Category(com.solrerio.wearables.datastore.room.model.Category).\n"
              + " Expected:\n" + _infoCategory + "\n"
              + " Found:\n" + _existingCategory);
    }
    final HashMap<String, TableInfo.Column> _columnsFace = new HashMap<String, TableInfo.Column>(7);
    _columnsFace.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    _columnsFace.put("watchFaceConfigId", new TableInfo.Column("watchFaceConfigId", "TEXT", false, 0));
    _columnsFace.put("config", new TableInfo.Column("config", "TEXT", false, 0));
    _columnsFace.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0));
    _columnsFace.put("serviceClassName", new TableInfo.Column("serviceClassName", "TEXT", false, 0));
    _columnsFace.put("imageData", new TableInfo.Column("imageData", "BLOB", false, 0));
    _columnsFace.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysFace = new HashSet<TableInfo.ForeignKey>(1);
    // Arguments are parent table, on-delete action, on-update action, child columns and parent
    // columns, mirroring ON DELETE CASCADE ON UPDATE NO ACTION in createAllTables.
    _foreignKeysFace.add(new TableInfo.ForeignKey("Category", "CASCADE", "NO ACTION", Arrays.asList("categoryId"), Arrays.asList("id")));
    final HashSet<TableInfo.Index> _indicesFace = new HashSet<TableInfo.Index>(1);
    _indicesFace.add(new TableInfo.Index("index_Face_categoryId", false, Arrays.asList("categoryId")));
    final TableInfo _infoFace = new TableInfo("Face", _columnsFace, _foreignKeysFace, _indicesFace);
    final TableInfo _existingFace = TableInfo.read(db, "Face");
    if (! _infoFace.equals(_existingFace)) {
      throw new IllegalStateException("Migration didn't properly handle Face(com.solrerio.wearables.datastore.room.model.Face).\n"
              + " Expected:\n" + _infoFace + "\n"
              + " Found:\n" + _existingFace);
    }
  }
}
