/*
 * Forwards table-change notifications from Room's invalidation tracker to a CategorySizeLiveData,
 * which then recomputes its list; the tables to watch are passed to the constructor.
 */
package app.room.dao;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

public class CategoryInvalidationObserver extends InvalidationTracker.Observer {

  public final CategorySizeLiveData liveData;

  public CategoryInvalidationObserver(
      CategorySizeLiveData categorySizeLiveData, String category, String... strings) {
    super(category, strings);
    this.liveData = categorySizeLiveData;
  }

  @Override
  public void onInvalidated(Set<String> set) {
    liveData.invalidate();
  }
}
