/*
 * Holds one Facebook photo as a list of image sizes. The object can be parcelled, and toPhotoUrls
 * turns it into a thumbnail URL and a full-size URL. The parcel carries only the images list;
 * createFromParcel reads it back as a single value.
 */
package com.solrerio.wearables.common.api.facebook.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.common.ScreenMetrics;

import com.solrerio.wearables.common.api.instagram.model.InstagramImages;
import com.solrerio.wearables.common.api.model.PhotoUrls;

import java.util.List;

public class FacebookData implements Parcelable
{
    public String            id;
    public List<FacebookImage> images;

    public List<FacebookImage> getImage()
    {
        return images;
    }

    public String toString()
    {
        return "id: " + id + ", images: " + images;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(images);
    }

    public static final Parcelable.Creator<FacebookData> CREATOR
            = new Parcelable.Creator<FacebookData>()
    {
        @Override
        public FacebookData createFromParcel(Parcel in)
        {
            return new FacebookData(in);
        }

        @Override
        public FacebookData[] newArray(int size)
        {
            return new FacebookData[size];
        }
    };

    /**
     * The loop keeps the last index that passes each size test, and 0 is used when none passes.
     * For images of 720x720, 130x130 and 60x60 on a 320x320 screen, the thumbnail index ends at 1
     * and the standard index at 0. An empty list makes get(0) throw.
     */
    public PhotoUrls toPhotoUrls()
    {
        int thumbnail = 0;
        int standard = 0;

        for (int i = 0; i < images.size(); i++)
        {
            // Both width and height must strictly exceed 80, so an image of exactly 80 pixels does
            // not qualify.
            if (images.get(i).getWidth() > 80 && images.get(i).getHeight() > 80) thumbnail = i;
            // Both dimensions must be larger than the screen size recorded in ScreenMetrics.
            if (images.get(i).getWidth() > ScreenMetrics.screenWidth
                    && images.get(i)
                    .getHeight() > ScreenMetrics.screenHeight) standard = i;

        }
        return new PhotoUrls(images.get(thumbnail).getSource(), images.get(standard).getSource());
    }

    @SuppressWarnings("unchecked")
    public FacebookData(Parcel in)
    {
        images = (List<FacebookImage>) in.readValue(InstagramImages.class.getClassLoader());
    }
}
