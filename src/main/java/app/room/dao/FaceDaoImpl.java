/*
 * Writes faces and reads the faces of one category. insert wraps the adapter call in a transaction
 * that rolls back if it throws. getFacesByCategoryId runs its query synchronously on the calling
 * thread and maps every row into a Face, without observing later changes.
 */
package app.room.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.solrerio.wearables.datastore.room.model.Face;

import java.util.ArrayList;
import java.util.List;

public class FaceDaoImpl implements FaceDao {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<Face> faceInsertionAdapter;
    public final EntityDeletionOrUpdateAdapter<Face> faceDeleteAdapter;

    public FaceDaoImpl(RoomDatabase database) {
        this.database = database;
        this.faceInsertionAdapter = new FaceInsertionAdapter(this, database);
        this.faceDeleteAdapter = new FaceDeleteAdapter(this, database);
    }

    @Override
    public void insert(Face face) {
        database.beginTransaction();
        try {
            // Unlike insertAndReturnId, this discards the new row id, so callers cannot learn it
            // from this method.
            faceInsertionAdapter.insert(face);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public List<Face> getFacesByCategoryId(long categoryId) {
        // The query comes from Room's pool with one argument slot and is released in finally,
        // after the cursor is closed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM face WHERE categoryId = ?", 1);
        query.bindLong(1, categoryId);
        Cursor cursor = database.query(query);
        try {
            // Each lookup throws if the result lacks that column, before any row is read.
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int watchFaceConfigIdIndex = cursor.getColumnIndexOrThrow("watchFaceConfigId");
            int configIndex = cursor.getColumnIndexOrThrow("config");
            int packageNameIndex = cursor.getColumnIndexOrThrow("packageName");
            int serviceClassNameIndex = cursor.getColumnIndexOrThrow("serviceClassName");
            int imageDataIndex = cursor.getColumnIndexOrThrow("imageData");
            int categoryIdIndex = cursor.getColumnIndexOrThrow("categoryId");
            List<Face> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The constructor takes five column values; id and categoryId are set afterward
                // through setters. A category id with no faces gives an empty list.
                Face face = new Face(cursor.getString(watchFaceConfigIdIndex), cursor.getString(configIndex), cursor.getString(packageNameIndex), cursor.getString(serviceClassNameIndex), cursor.getBlob(imageDataIndex));
                face.setId(cursor.getLong(idIndex));
                face.setCategoryId(cursor.getLong(categoryIdIndex));
                arrayList.add(face);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
