/*
 * Retrofit interface for the Instagram Graph "me/media" endpoint. It takes the access token, the
 * requested fields and the "after" paging cursor as query parameters and returns an
 * InstagramEnvelope.
 */
package com.solrerio.wearables.common.api.instagram;

import com.solrerio.wearables.common.api.instagram.model.InstagramEnvelope;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InstagramGraphApi
{
    @GET("me/media")
    public Call<InstagramEnvelope> getImages(@Query("access_token") String accessToken,
                                              @Query("fields") String fields,
                                              @Query("after") String after);
}
