/*
 * Declares the Room database of Category and Face rows at schema version 2, with the DAOs that
 * Room implements for it.
 */
package com.solrerio.wearables.datastore.room;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;

import app.db.schema.CategoryFaceMigration;
import app.room.dao.CategoryDao;
import app.room.dao.FaceDao;

import com.solrerio.wearables.datastore.room.model.Category;
import com.solrerio.wearables.datastore.room.model.Face;

/**
 * The saved-faces database: categories and the faces stored in them.
 */
@Database(entities = {Category.class, Face.class}, version = 2)
public abstract class AppDatabase extends RoomDatabase {

    // Upgrades a version-1 file to version 2; Room applies it only when it is passed to the
    // database builder.
    public static final Migration MIGRATION_1_2 = new CategoryFaceMigration(1, 2);

    public abstract CategoryDao categoryDao();

    public abstract FaceDao faceDao();
}
