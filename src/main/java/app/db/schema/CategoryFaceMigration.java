/*
 * Rebuilds the Category and Face tables into the shape validateMigration expects. For each table
 * it creates a copy, copies every row with its id, drops the old table, renames the copy and
 * recreates the index.
 */
package app.db.schema;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;

public final class CategoryFaceMigration extends Migration {

  public CategoryFaceMigration(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS `category_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT)");
    // Ids are copied unchanged, so the categoryId values in face still point at the same
    // categories.
    database.execSQL("INSERT INTO `category_new` (id, name) SELECT id, name FROM `category`");
    database.execSQL("DROP TABLE `category`");
    database.execSQL("ALTER TABLE `category_new` RENAME TO `category`");
    // Created after the rename so it belongs to the final table; dropping the old table removed
    // any index it carried.
    database.execSQL("CREATE UNIQUE INDEX `index_Category_name` ON `category` (`name`)");

    database.execSQL("CREATE TABLE IF NOT EXISTS `face_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `watchFaceConfigId` TEXT, `config` TEXT, `packageName` TEXT, `serviceClassName` TEXT, `imageData` BLOB, `categoryId` INTEGER NOT NULL, FOREIGN KEY(`categoryId`) REFERENCES `Category`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    database.execSQL("INSERT INTO `face_new` (id, watchFaceConfigId, config, packageName, serviceClassName, imageData, categoryId) SELECT id, watchFaceConfigId, config, packageName, serviceClassName, imageData, categoryId FROM `face`");
    database.execSQL("DROP TABLE `face`");
    database.execSQL("ALTER TABLE `face_new` RENAME TO `face`");
    database.execSQL("CREATE INDEX `index_Face_categoryId` ON `face` (`categoryId`)");
  }
}
