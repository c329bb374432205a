/*
 * Defines a mode as an ORMLite row: a key, display name, start time and active flag, linked to one
 * saved MyLookData. savedFaceData is stored as a foreign key and reloaded in full whenever a mode
 * is queried. savedFaceDbId is a separate plain column that toString prints.
 */
package com.solrerio.wearables.datastore.share;

import android.content.Context;

import app.util.AppUtils;

import com.j256.ormlite.field.DatabaseField;

import java.util.Calendar;
import java.util.Date;

public class MyModeData {

    public static final String DATE_CREATED_COLUMN_NAME = "Date Created";
    public static final String MODE_KEY_COLUMN_NAME = "Mode Key";
    public static final String DISPLAY_NAME_COLUMN_NAME = "Display Name";
    public static final String START_TIME_COLUMN_NAME = "Start Time";
    public static final String MY_LOOK_DB_ID_COLUMN_NAME = "My Look DbId";
    public static final String ACTIVE_COLUMN_NAME = "Active";
    public static final String IS_NEW_COLUMN_NAME = "Is New";
    /**
     * Assigned by ORMLite on insert, and 0 until then.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    public int mDbRowId = 0;
    @DatabaseField(columnName = MODE_KEY_COLUMN_NAME)
    public String modeKey;
    @DatabaseField(canBeNull = false, columnName = DATE_CREATED_COLUMN_NAME)
    public Date dateCreated;
    @DatabaseField(columnName = DISPLAY_NAME_COLUMN_NAME)
    public String displayName;
    /**
     * Held in milliseconds, as toString divides by 60,000 before formatting. For example,
     * 28,800,000 becomes 480 minutes.
     */
    @DatabaseField(canBeNull = false, columnName = START_TIME_COLUMN_NAME)
    public long startTime;
    @DatabaseField(columnName = MY_LOOK_DB_ID_COLUMN_NAME)
    public int savedFaceDbId;
    /**
     * Only the id of the linked look is stored in this row. foreignAutoRefresh makes ORMLite load
     * the full MyLookData when a mode is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public MyLookData savedFaceData;
    @DatabaseField(canBeNull = true, defaultValue = "false", columnName = ACTIVE_COLUMN_NAME)
    public boolean active;
    @DatabaseField(canBeNull = false, defaultValue = "false", columnName = IS_NEW_COLUMN_NAME)
    public boolean isNew;

    public MyModeData() {

    }

    /**
     * Sets dateCreated to now. The look link, active and isNew keep their defaults until set.
     */
    public MyModeData(Context context, String modeKey, String displayName, long startTime) {
        this.modeKey = modeKey;
        this.displayName = displayName;
        this.startTime = startTime;
        dateCreated = Calendar.getInstance().getTime();
    }

    public int getDbRowId() {
        return mDbRowId;
    }

    @Override
    public String toString() {
        // Prints the row id, name, start time in minutes, saved look id and the active state.
        return new StringBuilder().append(mDbRowId).append(" - ").append(displayName).append(" - start at ")
                .append(AppUtils.formatMinutes(startTime / (60 * 1000))).append(" - ").append(savedFaceDbId).append(" - ")
                .append(active ? "Active" : "Inactive").toString();
    }

}
