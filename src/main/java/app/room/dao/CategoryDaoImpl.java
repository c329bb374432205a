/*
 * Implements the category writes and adds a live, name-sorted list of categories with their face
 * counts. Each write runs inside a transaction that is marked successful only after the statement
 * returns, so a thrown error is rolled back in endTransaction. Inserts and updates go through
 * adapters built once in the constructor, and deletes reuse one shared compiled statement. The
 * list comes from CategorySizeLiveData, which reaches the database through getDatabase.
 */
package app.room.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;

import com.solrerio.wearables.datastore.room.model.Category;
import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

import java.util.List;

public class CategoryDaoImpl implements CategoryDao {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<Category> categoryInsertionAdapter;
    public final EntityDeletionOrUpdateAdapter<Category> categoryUpdateAdapter;
    public final SharedSQLiteStatement categoryDeleteStatement;

    public CategoryDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.categoryInsertionAdapter = new CategoryInsertionAdapter(this, roomDatabase);
        this.categoryUpdateAdapter = new CategoryUpdateAdapter(this, roomDatabase);
        this.categoryDeleteStatement = new CategoryDeleteStatement(this, roomDatabase);
    }

    /**
     * Static accessor that lets CategorySizeLiveData reach the database held by a given DAO
     * instance.
     */
    public static RoomDatabase getDatabase(CategoryDaoImpl categoryDaoImpl) {
        return categoryDaoImpl.database;
    }

    @Override
    public long insert(Category category) {
        database.beginTransaction();
        try {
            // Returns the row id that Room's insertion adapter reports for the inserted row.
            long id = categoryInsertionAdapter.insertAndReturnId(category);
            database.setTransactionSuccessful();
            return id;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(Category category) {
        database.beginTransaction();
        try {
            categoryUpdateAdapter.handle(category);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(long id) {
        // The statement is acquired before the transaction and released in finally after it ends,
        // so the shared compiled statement is handed back even when the delete throws.
        SupportSQLiteStatement stmt = categoryDeleteStatement.acquire();
        database.beginTransaction();
        try {
            stmt.bindLong(1, id);
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            categoryDeleteStatement.release(stmt);
        }
    }

    public LiveData<List<CategorySizeTuple>> getCategorySizes() {
        // LEFT JOIN keeps categories that have no faces; count(face.categoryId) skips the NULLs,
        // so such a category gets size 0 and a null imageData, while one with three faces gets
        // size 3.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT category.*, face.imageData, count(face.categoryId) as size FROM category LEFT JOIN face ON (category.id = face.categoryId) GROUP BY category.id ORDER BY category.name ASC", 0);
        return new CategorySizeLiveData(this, query).getLiveData();
    }

}
