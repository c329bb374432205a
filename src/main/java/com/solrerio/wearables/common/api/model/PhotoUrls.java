package com.solrerio.wearables.common.api.model;

/**
 * The two renditions of one photo: a thumbnail for the list and a standard one to download. Either
 * remote URLs or local drawable resources.
 */
public class PhotoUrls
{
    public String thumbnailUrl;
    public String standardUrl;

    /**
     * Only one pair is set per object, so the other pair stays null or 0.
     */
    public int thumbnailResource;
    public int standardResource;

    public PhotoUrls(String thumbnailUrl, String standardUrl)
    {
        this.thumbnailUrl = thumbnailUrl;
        this.standardUrl = standardUrl;
    }

    public PhotoUrls(int thumbnailResource, int standardResource)
    {
        this.thumbnailResource = thumbnailResource;
        this.standardResource = standardResource;
    }

    /**
     * Returns null for an object built from resources.
     */
    public String getStandardURL()
    {
        return standardUrl;
    }

    public String toString()
    {
        // Resource ids are not included in this output.
        return "thumbnail: " + thumbnailUrl + ", standard: " + standardUrl;
    }
}
