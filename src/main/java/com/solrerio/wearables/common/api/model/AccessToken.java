/*
 * Gson maps the token-exchange JSON onto these fields by their SerializedName keys.
 */
package com.solrerio.wearables.common.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of an OAuth token exchange.
 */
public class AccessToken
{
    @SerializedName("access_token")
    public String accessToken;

    /**
     * Lifetime in seconds; it stays 0 when the answer has no expires_in.
     */
    @SerializedName("expires_in")
    public long secondsTilExpiration;

    public String getAccessToken()
    {
        return accessToken;
    }

    public long getSecondsTilExpiration()
    {
        return secondsTilExpiration;
    }
}
