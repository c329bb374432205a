package com.solrerio.wearables.common.api.facebook.model;

import com.solrerio.wearables.common.api.instagram.model.InstagramPagination;
import com.solrerio.wearables.common.api.model.PhotoUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's photos; the paging block's "next" URL carries the cursor of the next
 * page.
 */
public class FacebookEnvelope
{
    public List<FacebookData> data;
    /**
     * Gson fills this from the "paging" key; the type is shared with the Instagram model.
     */
    public InstagramPagination paging;

    public InstagramPagination getPaging()
    {
        return paging;
    }

    /**
     * Builds a new list each call, keeping data's order with one entry per photo.
     */
    public List<PhotoUrls> toPhotoUrlsList()
    {
        List<PhotoUrls> photoUrls = new ArrayList<PhotoUrls>();

        for (int i = 0; i < data.size(); i++)
        {
            photoUrls.add(data.get(i).toPhotoUrls());
        }

        return photoUrls;
    }

    public String toString()
    {
        return "data: " + data + ", paging: " + paging;
    }
}
