/*
 * Holds one sized photo rendition and lets it travel between Android components as a Parcelable.
 */
package com.solrerio.wearables.common.api.facebook.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One rendition of a photo: its source URL and size.
 */
public class FacebookImage implements Parcelable
{
    public String source;
    public int width;
    public int height;

    public String getSource()
    {
        return source;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public String toString()
    {
        return "source: " + source + ", width: " + width + ", height: " + height;
    }

    @Override
    public int describeContents()
    {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order source, width, height must match the read order in the Parcel
        // constructor; changing one without the other shifts every later field.
        dest.writeString(source);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public FacebookImage(Parcel in)
    {
        source = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Parcelable.Creator<FacebookImage> CREATOR = new Parcelable.Creator<FacebookImage>()
    {
        @Override
        public FacebookImage createFromParcel(Parcel in)
        {
            return new FacebookImage(in);
        }

        @Override
        public FacebookImage[] newArray(int size)
        {
            // Allocates an array of nulls of the requested size, as Parcelable.Creator requires
            // for typed arrays.
            return new FacebookImage[size];
        }
    };
}
