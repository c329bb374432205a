package app.room.dao;

import android.arch.persistence.room.Dao;

/**
 * Marker interface only; queries live directly on CategoryDaoImpl.
 */
@Dao
public interface CategoryDao {
}
