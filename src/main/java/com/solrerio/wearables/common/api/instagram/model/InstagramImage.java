/*
 * Holds one sized image rendition and can be passed between Android components as a Parcelable.
 */
package com.solrerio.wearables.common.api.instagram.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One rendition of an image: its URL and size.
 */
public class InstagramImage implements Parcelable
{
    public String url;
    public int width;
    public int height;

    /**
     * Only the URL has a getter; width and height are read through the public fields.
     */
    public String getUrl()
    {
        return url;
    }

    public String toString()
    {
        return "url: " + url + ", width: " + width + ", height: " + height;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The parcel carries url, width and height in this order, and the Parcel constructor reads
        // them back in the same order.
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public InstagramImage(Parcel in)
    {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Parcelable.Creator<InstagramImage> CREATOR = new Parcelable.Creator<InstagramImage>()
    {
        @Override
        public InstagramImage createFromParcel(Parcel in)
        {
            return new InstagramImage(in);
        }

        @Override
        public InstagramImage[] newArray(int size)
        {
            // Returns an array of nulls of the given size for Parcelable typed-array reads.
            return new InstagramImage[size];
        }
    };
}
