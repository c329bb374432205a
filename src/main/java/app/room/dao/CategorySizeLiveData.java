/*
 * Produces the category-size list for CategoryDaoImpl.getCategorySizes by running its query on
 * Room's IO executor, and reruns it when the category or face table changes. The observer is
 * created and registered on the first compute call; the tracker holds it only weakly, so the field
 * here keeps it alive as long as this object lives.
 */
package app.room.dao;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.solrerio.wearables.datastore.room.model.tuple.CategorySizeTuple;

import java.util.ArrayList;
import java.util.List;

public class CategorySizeLiveData extends ComputableLiveData<List<CategorySizeTuple>> {
  public final CategoryDaoImpl dao;
  public final RoomSQLiteQuery query;
  public InvalidationTracker.Observer observer;

  public CategorySizeLiveData(CategoryDaoImpl categoryDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
    super(ArchTaskExecutor.getIOThreadExecutor());
    this.dao = categoryDaoImpl;
    this.query = roomSQLiteQuery;
  }

  /**
   * Hands the pooled query back when this object is garbage collected, because every recompute
   * reuses the same query.
   */
  @Override
  public void finalize() {
    query.release();
  }

  @Override
  public List<CategorySizeTuple> compute() {
    // Recompute whenever the category or face table changes
    if (this.observer == null) {
      this.observer = new CategoryInvalidationObserver(this, "category", "face");
      CategoryDaoImpl.getDatabase(this.dao).getInvalidationTracker().addWeakObserver(this.observer);
    }
    Cursor cursor = CategoryDaoImpl.getDatabase(this.dao).query(query);
    try {
      int idIndex = cursor.getColumnIndexOrThrow("id");
      int nameIndex = cursor.getColumnIndexOrThrow("name");
      int imageDataIndex = cursor.getColumnIndexOrThrow("imageData");
      int sizeIndex = cursor.getColumnIndexOrThrow("size");
      // Presized to the row count; an empty category table yields an empty list, not null.
      List<CategorySizeTuple> arrayList = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        CategorySizeTuple categorySizeTuple = new CategorySizeTuple(cursor.getLong(idIndex), cursor.getString(nameIndex));
        categorySizeTuple.setImageData(cursor.getBlob(imageDataIndex));
        categorySizeTuple.setSize(cursor.getInt(sizeIndex));
        arrayList.add(categorySizeTuple);
      }
      return arrayList;
    } finally {
      cursor.close();
    }
  }
}
