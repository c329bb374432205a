/*
 * One Instagram media item, holding its id, media URL and media type. It can be parcelled as three
 * strings, which are written and read in the same order.
 */
package com.solrerio.wearables.common.api.instagram.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrerio.wearables.common.api.model.PhotoUrls;

public class InstagramData implements Parcelable
{
    public String id;

    public String media_url;
    public String media_type;

    public static final Parcelable.Creator<InstagramData> CREATOR = new Parcelable.Creator<InstagramData>()
    {
        @Override
        public InstagramData createFromParcel(Parcel in)
        {
            return new InstagramData(in);
        }

        @Override
        public InstagramData[] newArray(int size)
        {
            return new InstagramData[size];
        }
    };

    public String getId()
    {
        return id;
    }

    public String getMediaUrl()
    {
        return media_url;
    }

    public String getMediaType()
    {
        return media_type;
    }

    /**
     * The same media URL serves as both the thumbnail and the standard image, because an item
     * carries only one URL.
     */
    public PhotoUrls toPhotoUrls()
    {
        return new PhotoUrls(media_url, media_url);
    }

    public String toString()
    {
        return "id: " + id + ", images: " + media_url;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The constructor reads these values in this exact order, so the two methods must change
        // together.
        dest.writeString(id);
        dest.writeString(media_url);
        dest.writeString(media_type);
    }

    public InstagramData(Parcel in)
    {
        id = in.readString();
        media_url = in.readString();
        media_type = in.readString();
    }
}
