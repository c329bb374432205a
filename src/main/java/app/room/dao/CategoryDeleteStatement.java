/*
 * Supplies the parameterized SQL that CategoryDaoImpl.deleteById binds with a category id; Room
 * compiles it once and shares the compiled statement between calls.
 */
package app.room.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

public class CategoryDeleteStatement extends SharedSQLiteStatement {
  public CategoryDeleteStatement(CategoryDaoImpl categoryDaoImpl, RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM category WHERE category.id = ?";
  }
}
