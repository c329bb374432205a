/*
 * Holds one photo either as image objects mapped from JSON or as two drawable resource ids.
 * toPhotoUrls picks between them: the resource pair is used when thumbnailDrawable is positive,
 * and otherwise the URLs of the thumbnail and standard images.
 */
package com.solrerio.wearables.common.api.instagram.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.solrerio.wearables.common.api.model.PhotoUrls;

public class InstagramImages implements Parcelable
{
    /**
     * Gson fills this field from the "low_resolution" JSON key; the one for standardImage below
     * likewise comes from "standard_resolution".
     */
    @SerializedName("low_resolution")
    public InstagramImage lowResImage;

    public InstagramImage thumbnail;

    @SerializedName("standard_resolution")
    public InstagramImage standardImage;

    /**
     * These resource ids are set by the int constructor or read from a parcel. They are not among
     * the keys mapped above.
     */
    public int thumbnailDrawable;
    public int standardResDrawable;

    public static final Parcelable.Creator<InstagramImages> CREATOR = new Parcelable.Creator<InstagramImages>()
    {
        @Override
        public InstagramImages createFromParcel(Parcel in)
        {
            return new InstagramImages(in);
        }

        @Override
        public InstagramImages[] newArray(int size)
        {
            return new InstagramImages[size];
        }
    };

    public InstagramImage getLowResImage()
    {
        return lowResImage;
    }

    public InstagramImage getThumbnail()
    {
        return thumbnail;
    }

    public InstagramImage getStandardImage()
    {
        return standardImage;
    }

    public int getThumbnailResource()
    {
        return thumbnailDrawable;
    }

    public int getStandardResource()
    {
        return standardResDrawable;
    }

    public String toString()
    {
        return "thumbnail: " + thumbnail + ", standard: " + standardImage;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The three image values and the two ints are read back in this same order by the parcel
        // constructor.
        dest.writeValue(lowResImage);
        dest.writeValue(thumbnail);
        dest.writeValue(standardImage);

        dest.writeInt(thumbnailDrawable);
        dest.writeInt(standardResDrawable);
    }

    public InstagramImages(Parcel in)
    {
        lowResImage = (InstagramImage) in.readValue(InstagramImage.class.getClassLoader());
        thumbnail = (InstagramImage) in.readValue(InstagramImage.class.getClassLoader());
        standardImage = (InstagramImage) in.readValue(InstagramImage.class.getClassLoader());

        thumbnailDrawable = in.readInt();
        standardResDrawable = in.readInt();
    }

    /**
     * Builds an image set backed by local drawables, so thumbnail and standardImage stay null
     * here.
     */
    public InstagramImages(int thumbnailDrawable, int standardResDrawable)
    {
        this.thumbnailDrawable = thumbnailDrawable;
        this.standardResDrawable = standardResDrawable;

    }

    public PhotoUrls toPhotoUrls()
    {
        // A positive thumbnail id selects the drawable pair; standardResDrawable is passed along
        // without being checked.
        if (thumbnailDrawable > 0)
        {
            return new PhotoUrls(thumbnailDrawable, standardResDrawable);
        }
        else
        {
            // This branch needs both thumbnail and standardImage to be set. lowResImage is never
            // used when building PhotoUrls.
            return new PhotoUrls(thumbnail.getUrl(), standardImage.getUrl());
        }
    }
}
