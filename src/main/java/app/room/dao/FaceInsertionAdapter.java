/*
 * Binds every Face field into one insert statement for FaceDaoImpl.insert, in the same order as
 * the column list in the SQL.
 */
package app.room.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.solrerio.wearables.datastore.room.model.Face;

public class FaceInsertionAdapter extends EntityInsertionAdapter<Face> {
    public FaceInsertionAdapter(FaceDaoImpl faceDaoImpl, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // nullif maps an id of 0 to NULL, so SQLite assigns a new rowid for an integer primary
        // key; OR ABORT makes a conflict throw instead of overwriting the row.
        return "INSERT OR ABORT INTO `Face`(`id`,`watchFaceConfigId`,`config`,`packageName`,`serviceClassName`,`imageData`,`categoryId`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Face value) {
        stmt.bindLong(1, value.getId());
        // Each nullable field is bound as SQL NULL when absent; only the id and category id are
        // bound as plain numbers without a check.
        if (value.getWatchFaceConfigId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getWatchFaceConfigId());
        }
        if (value.getConfig() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getConfig());
        }
        if (value.getPackageName() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getPackageName());
        }
        if (value.getServiceClassName() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getServiceClassName());
        }
        if (value.getImageData() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindBlob(6, value.getImageData());
        }
        // categoryId is bound as a number with no null check, linking the face to its category
        // row.
        stmt.bindLong(7, value.getCategoryId());
    }
}
