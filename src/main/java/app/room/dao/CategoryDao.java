package app.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.solrerio.wearables.datastore.room.model.Category;

/**
 * Writes to the category table; the live category list is read from CategoryDaoImpl.
 */
@Dao
public interface CategoryDao {

    @Insert
    long insert(Category category);

    @Update
    void update(Category category);

    @Query("DELETE FROM category WHERE category.id = ?")
    void deleteById(long id);
}
