/*
 * Opens the database file through a RoomOpenHelper, with AppDatabaseOpenDelegate as the schema
 * delegate, and creates each DAO lazily on first use. clearAllTables empties both tables in one
 * transaction and then shrinks the file. The static methods at the end expose RoomDatabase's
 * protected callback list, database field and tracker setup to code outside this class.
 */
package com.solrerio.wearables.datastore.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.os.Build;

import app.db.schema.AppDatabaseOpenDelegate;
import app.room.dao.CategoryDao;
import app.room.dao.CategoryDaoImpl;
import app.room.dao.FaceDao;
import app.room.dao.FaceDaoImpl;

import java.util.List;

/**
 * Room's implementation of AppDatabase (found by Room under this name): opens the database through
 * AppDatabaseOpenDelegate and hands out one DAO of each kind.
 */
public class AppDatabase_Impl extends AppDatabase {

    /**
     * volatile so that a DAO written inside the lock is seen fully built by threads that read it
     * on the fast path without locking.
     */
    public volatile CategoryDao _categoryDao;

    public volatile FaceDao _faceDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The hash must be the one createAllTables stores in room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
                new AppDatabaseOpenDelegate(this, 2), "8c724da34ce372504de7aaddcd946fee");
        // The helper takes the file name and the factory from Room's configuration; the callback
        // is what creates, migrates or checks the schema when the file opens.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers are told of writes to these two tables; the names must match the entities'
        // table names.
        return new InvalidationTracker(this, "Category", "Face");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        try {
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            super.beginTransaction();
            if (_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            _db.execSQL("DELETE FROM `Category`");
            _db.execSQL("DELETE FROM `Face`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete fails: the transaction ends and, before API 21, foreign keys
            // are switched back on.
            super.endTransaction();
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            // The checkpoint writes the WAL back into the main file and VACUUM then shrinks it;
            // VACUUM cannot run inside a transaction, hence the check.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CategoryDao categoryDao() {
        // Fast path without the lock; the second check inside the lock keeps two threads from each
        // building a DAO.
        if (_categoryDao != null) {
            return _categoryDao;
        }
        synchronized (this) {
            if (_categoryDao == null) {
                _categoryDao = new CategoryDaoImpl(this);
            }
            return _categoryDao;
        }
    }

    @Override
    public FaceDao faceDao() {
        // Same double-checked creation as in categoryDao.
        if (_faceDao != null) {
            return _faceDao;
        }
        synchronized (this) {
            if (_faceDao == null) {
                _faceDao = new FaceDaoImpl(this);
            }
            return _faceDao;
        }
    }

    // Accessors used by AppDatabaseOpenDelegate, which lives in another package.

    public static List<RoomDatabase.Callback> getCallbacksToCheckOnCreate(AppDatabase_Impl database) {
        // All six callback accessors return the same mCallbacks list.
        return database.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbacksToCountOnCreate(AppDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbacksToRunOnCreate(AppDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbacksToCheckOnOpen(AppDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbacksToCountOnOpen(AppDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbacksToRunOnOpen(AppDatabase_Impl database) {
        return database.mCallbacks;
    }

    public static void setDatabase(AppDatabase_Impl database, SupportSQLiteDatabase db) {
        // Stores the opened database in RoomDatabase's mDatabase field.
        database.mDatabase = db;
    }

    public static void prepareOpenedDatabase(AppDatabase_Impl database, SupportSQLiteDatabase db) {
        // Starts invalidation tracking on the newly opened database.
        database.internalInitInvalidationTracker(db);
    }
}
