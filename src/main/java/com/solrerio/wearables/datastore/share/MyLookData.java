/*
 * Defines a saved look, kept as an ORMLite row and also sent through a Parcel. A look holds a
 * display name, category key, template id, config bytes, image bytes and a creation date. The
 * parcel carries the two transfer counters, the row id, the strings and both byte arrays, each
 * with a length prefix from writeBytes/readBytes. dateCreated and isNew are not in the parcel. A
 * look rebuilt from a parcel gets the time it was read as its creation date, and isNew stays
 * false. shrinkImage rewrites imageBytes in place as a square PNG.
 */
package com.solrerio.wearables.datastore.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import app.watchface.util.Strings;
import app.share.MyLookDataCreator;
import app.watchface.BitmapUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Calendar;
import java.util.Date;

public class MyLookData implements Parcelable {

    /**
     * Parcel creation is delegated to MyLookDataCreator rather than an inline creator.
     */
    public final static Parcelable.Creator<MyLookData> CREATOR = new MyLookDataCreator();
    public static final String TAG = "MyLookData";
    public static final String DATE_CREATED_COLUMN_NAME = "Date Created";
    public static final String IS_NEW_COLUMN_NAME = "Is New";
    public static final String CATEGORY_KEY_COLUMN_NAME = "Category Key";
    public static final String CLASS_NAME_COLUMN_NAME = "className";
    public int txIndex;
    public int txCount;
    /**
     * ORMLite fills this in on insert. It stays 0 until the row is saved.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    public int mDbRowId = 0;
    @DatabaseField(canBeNull = false)
    public String mDisplayName;
    @DatabaseField(canBeNull = true, columnName = CATEGORY_KEY_COLUMN_NAME)
    public String categoryKey;
    @DatabaseField(canBeNull = true)
    public String templateDialId;
    @DatabaseField(canBeNull = true)
    public String packageName;
    @DatabaseField(canBeNull = true)
    public String className;
    /**
     * Stored as a raw blob. ORMLite needs DataType.BYTE_ARRAY here to treat a byte[] as binary
     * data.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    public byte[] configSettingDataMap;
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    public byte[] imageBytes;
    /**
     * The column rejects null. The value constructors set it to now, but the no-argument one
     * leaves it null until a caller sets it.
     */
    @DatabaseField(canBeNull = false, columnName = DATE_CREATED_COLUMN_NAME)
    public Date dateCreated;
    @DatabaseField(canBeNull = false, defaultValue = "false", columnName = IS_NEW_COLUMN_NAME)
    public boolean isNew;

    public MyLookData() {
    }

    /**
     * packageName and className stay null here.
     */
    public MyLookData(String displayName, String categoryKey, String templateDialId, byte[] configDataMap,
                      byte[] imageBytes) {
        mDisplayName = displayName;
        this.categoryKey = categoryKey;
        this.templateDialId = templateDialId;
        configSettingDataMap = configDataMap;
        this.imageBytes = imageBytes;
        dateCreated = Calendar.getInstance().getTime();
    }

    /**
     * Same as the constructor above, except categoryKey stays null.
     */
    public MyLookData(String displayName, String templateDialId, byte[] configDataMap, byte[] imageBytes) {
        mDisplayName = displayName;
        this.templateDialId = templateDialId;
        configSettingDataMap = configDataMap;
        this.imageBytes = imageBytes;
        dateCreated = Calendar.getInstance().getTime();
    }

    /**
     * The reads must follow writeToParcel's order. dateCreated is not sent, so it becomes the time
     * of reading.
     */
    public MyLookData(Parcel source) {
        txIndex = source.readInt();
        txCount = source.readInt();
        mDbRowId = source.readInt();
        mDisplayName = source.readString();
        categoryKey = source.readString();
        templateDialId = source.readString();
        packageName = source.readString();
        className = source.readString();
        configSettingDataMap = readBytes(source);
        imageBytes = readBytes(source);
        dateCreated = Calendar.getInstance().getTime();

        // The message is built but not logged
        Strings.newStringBuilder("Read parcel in: ").append(toString()).toString();
    }

    public int describeContents() {
        return 0;
    }

    public byte[] getConfigDataMap() {
        return configSettingDataMap;
    }

    public int getDbRowId() {
        return mDbRowId;
    }

    public void setDbRowId(int dbRowId) {
        mDbRowId = dbRowId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Gives 0 both for no image and for an empty array.
     */
    public int getImageSize() {
        return imageBytes == null ? 0 : imageBytes.length;
    }

    public String getTemplateDialId() {
        return templateDialId;
    }

    public void setTemplateDialId(String templateDialId) {
        this.templateDialId = templateDialId;
    }

    public Bitmap getThumbnailBitmap() {
        return imageBytes == null ? null : BitmapUtils.decodeBitmap(imageBytes);
    }

    public Drawable getThumbnailDrawable(Context context) {
        return imageBytes == null ? null : BitmapUtils.decodeDrawable(context, imageBytes);
    }

    /**
     * Reads this class's length prefix, then Parcel's own length-checked array. A size of 0 or
     * less gives null. Exceptions are swallowed.
     */
    public byte[] readBytes(Parcel source) {
        byte[] bytes = null;
        try {
            int size = source.readInt();
            if (size > 0) {
                bytes = new byte[size];
                source.readByteArray(bytes);
            }
        } catch (Exception e) {
            // The message is built but not logged
            Strings.newStringBuilder("readByteArray ").append(e.getMessage()).toString();
        }
        return bytes;
    }

    /**
     * Decodes the bytes and crops and scales them to a BitmapUtils.SIZE square. It stores the
     * result as PNG bytes and frees the resized bitmap. A null image leaves the object unchanged.
     */
    public void shrinkImage(Context context) {
        if (imageBytes == null) {
            return;
        }

        Bitmap bitmap = BitmapUtils.decodeBitmap(imageBytes);
        Bitmap resized = BitmapUtils.cropAndScaleSquare(context, bitmap, BitmapUtils.SIZE);
        imageBytes = BitmapUtils.toPngBytes(resized);
        resized.recycle();
    }

    @Override
    public String toString() {
        return Strings.newStringBuilder("DbID= ").append(mDbRowId).append(" - mDisplayName= ").append(mDisplayName).append(" - Category DbID= ")
                .append(categoryKey).append(" - TemplateId: ").append(templateDialId).toString();
    }

    /**
     * Null and empty both become a single 0 with no array, so readBytes returns null for either.
     */
    public void writeBytes(Parcel dest, byte[] bytes) {
        int size = bytes == null ? 0 : bytes.length;
        dest.writeInt(size);
        if (size > 0) {
            dest.writeByteArray(bytes);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This order is the contract that MyLookData(Parcel) reads back.
        dest.writeInt(txIndex);
        dest.writeInt(txCount);
        dest.writeInt(mDbRowId);
        dest.writeString(mDisplayName);
        dest.writeString(categoryKey);
        dest.writeString(templateDialId);
        dest.writeString(packageName);
        dest.writeString(className);

        writeBytes(dest, configSettingDataMap);
        writeBytes(dest, imageBytes);
    }

}
