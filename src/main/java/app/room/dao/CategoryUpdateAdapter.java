/*
 * Binds a Category into an update keyed by its own id, used by CategoryDaoImpl.update; the id is
 * bound both as the new value and in the WHERE clause, so the key never changes.
 */
package app.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.solrerio.wearables.datastore.room.model.Category;

public class CategoryUpdateAdapter extends EntityDeletionOrUpdateAdapter<Category> {

  public CategoryUpdateAdapter(CategoryDaoImpl categoryDaoImpl, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `Category` SET `id` = ?,`name` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Category value) {
    stmt.bindLong(1, value.getId());
    if (value.getName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getName());
    }
    // If no row has this id, nothing is updated and no error is raised.
    stmt.bindLong(3, value.getId());
  }
}
