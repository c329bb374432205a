package com.solrerio.wearables.datastore.room.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * A named group of saved faces; names are unique, so a second category with the same name fails
 * with a constraint error.
 */
@Entity(indices = {@Index(value = "name", unique = true)})
public class Category {

    // With autoGenerate, an id of 0 on insert means "assign a new one". The value set here is
    // ignored in that case.
    @PrimaryKey(autoGenerate = true)
    public long id;

    // SQLite's unique index allows several rows whose name is NULL. Only equal non-null names
    // collide.
    public String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
