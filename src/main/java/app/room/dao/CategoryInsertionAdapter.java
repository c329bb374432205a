/*
 * Binds a Category into the insert used by CategoryDaoImpl.insert; a key conflict aborts the
 * statement with an error instead of replacing the row.
 */
package app.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.solrerio.wearables.datastore.room.model.Category;

public class CategoryInsertionAdapter extends EntityInsertionAdapter<Category> {

  public CategoryInsertionAdapter(CategoryDaoImpl categoryDaoImpl, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif turns a bound id of 0 into NULL, which SQLite fills with a new rowid for an integer
    // primary key column.
    return "INSERT OR ABORT INTO `Category`(`id`,`name`) VALUES (nullif(?, 0),?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Category value) {
    stmt.bindLong(1, value.getId());
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
  }
}
