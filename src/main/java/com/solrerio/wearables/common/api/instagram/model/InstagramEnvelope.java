/*
 * One page of the media response, made up of the meta, data and paging fields. toPhotoUrls
 * converts the items of this page to PhotoUrls, keeping only images.
 */
package com.solrerio.wearables.common.api.instagram.model;

import com.solrerio.wearables.common.api.model.Meta;
import com.solrerio.wearables.common.api.model.PhotoUrls;

import java.util.ArrayList;
import java.util.List;

public class InstagramEnvelope
{
    public Meta meta;
    public List<InstagramData> data;
    public InstagramPagination paging;

    public Meta getMeta()
    {
        return meta;
    }

    public List<InstagramData> getData()
    {
        return data;
    }

    public InstagramPagination getPaging()
    {
        return paging;
    }

    /**
     * Items keep their order from data, and any item whose type is not "IMAGE" in any letter case
     * is skipped. The loop calls getMediaType on every item, so each item needs a media type.
     */
    public List<PhotoUrls> toPhotoUrls()
    {
        List<PhotoUrls> photoUrls = new ArrayList<PhotoUrls>();

        for (int i = 0; i < data.size(); i++)
        {
            if (data.get(i).getMediaType().equalsIgnoreCase("IMAGE"))
            {
                photoUrls.add(data.get(i).toPhotoUrls());
            }
        }

        return photoUrls;
    }

    public String toString()
    {
        return "meta: " + meta
                + ", data: " + data
                + ", pagination: " + paging;
    }
}
