/*
 * Defines a Room entity for one watch face, stored with its config strings and thumbnail bytes,
 * that can also be passed through a Parcel. Each face row points at a Category row through
 * categoryId. writeToParcel and the Parcel constructor must keep the same field order. Both rely
 * on the private readBytes and writeBytes helpers for the image. The id, the four config strings,
 * imageUrl and the image bytes travel in a parcel. Drawables are decoded from the stored bytes on
 * demand.
 */
package com.solrerio.wearables.datastore.room.model;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.ForeignKey;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import app.watchface.util.Strings;
import app.watchface.BitmapUtils;

/**
 * categoryId must match an existing Category id. Deleting that category deletes its faces. The
 * index keeps lookups by category from scanning the whole table.
 */
@Entity(foreignKeys = {@ForeignKey(entity = Category.class, parentColumns = "id", childColumns = "categoryId", onDelete = ForeignKey.CASCADE)}, indices = {@Index("categoryId")})
public class Face implements Parcelable {

    public static final String TAG = "Face";

    @PrimaryKey(autoGenerate = true)
    public long id;

    public long categoryId;

    // @Ignore keeps this out of the table, so it exists only in memory and in parcels.
    @Ignore
    public String imageUrl;

    public byte[] imageData;

    public String watchFaceConfigId;
    public String config;
    public String packageName;
    public String serviceClassName;

    // Room skips this constructor. It builds rows with the five-argument one, whose parameter
    // names match the columns, and sets id and categoryId through their public fields.
    @Ignore
    public Face() {

    }

    public Face(String watchFaceConfigId, String config, String packageName, String serviceClassName, byte[] imageData) {
        this.watchFaceConfigId = watchFaceConfigId;
        this.config = config;
        this.packageName = packageName;
        this.serviceClassName = serviceClassName;
        this.imageData = imageData;
    }

    // The reads must follow exactly the order used in writeToParcel. Any mismatch shifts every
    // later value.
    public Face(Parcel source) {
        id = source.readLong();
        watchFaceConfigId = source.readString();
        config = source.readString();
        packageName = source.readString();
        serviceClassName = source.readString();
        imageUrl = source.readString();
        imageData = readBytes(source);
    }

    // The first int is this class's own length prefix. Parcel.readByteArray then reads its own
    // length before the bytes. A length of 0 or less yields null. Any exception is swallowed, and
    // the method returns whatever was built so far.
    private byte[] readBytes(Parcel source) {
        byte[] data = null;
        try {
            int size = source.readInt();
            if (size > 0) {
                data = new byte[size];
                source.readByteArray(data);
            }
        } catch (Exception e) {
            // The message is built but not logged
            Strings.newStringBuilder("readByteArray ").append(e.getMessage()).toString();
        }
        return data;
    }

    // Null and empty arrays are both written as a single 0 with no array. Both therefore come back
    // as null. For example, a 3-byte image writes 3, then the array with its own length 3.
    private void writeBytes(Parcel dest, byte[] data) {
        int size = data == null ? 0 : data.length;
        dest.writeInt(size);
        if (size > 0) {
            dest.writeByteArray(data);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public String getWatchFaceConfigId() {
        return watchFaceConfigId;
    }

    public void setWatchFaceConfigId(String watchFaceConfigId) {
        this.watchFaceConfigId = watchFaceConfigId;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getServiceClassName() {
        return serviceClassName;
    }

    public void setServiceClassName(String serviceClassName) {
        this.serviceClassName = serviceClassName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Face> CREATOR = new Parcelable.Creator<Face>() {

        public Face createFromParcel(Parcel in) {
            return new Face(in);
        }

        public Face[] newArray(int size) {
            return new Face[size];
        }
    };

    // Returns null when there is no image. Otherwise it decodes the bytes again on every call.
    public Drawable getThumbnailDrawable(Context context) {
        return imageData == null ? null : BitmapUtils.decodeDrawable(context, imageData);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract read back by Face(Parcel).
        dest.writeLong(id);
        dest.writeString(watchFaceConfigId);
        dest.writeString(config);
        dest.writeString(packageName);
        dest.writeString(serviceClassName);
        dest.writeString(imageUrl);
        writeBytes(dest, imageData);
    }

}
