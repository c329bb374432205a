/*
 * Binds a Face into a delete statement keyed only on its id; every other field is ignored, so any
 * Face object carrying the right id deletes that row.
 */
package app.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.solrerio.wearables.datastore.room.model.Face;

public class FaceDeleteAdapter extends EntityDeletionOrUpdateAdapter<Face> {
    public FaceDeleteAdapter(FaceDaoImpl faceDaoImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `Face` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Face value) {
        stmt.bindLong(1, value.getId());
    }
}
