package app.room.dao;

import android.arch.persistence.room.Dao;

/**
 * Marker interface only; queries live directly on FaceDaoImpl.
 */
@Dao
public interface FaceDao {
}
