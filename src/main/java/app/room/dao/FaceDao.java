package app.room.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;

import com.solrerio.wearables.datastore.room.model.Face;

/**
 * Writes to the face table; faces are read from FaceDaoImpl.
 */
@Dao
public interface FaceDao {

    @Insert
    void insert(Face face);
}
