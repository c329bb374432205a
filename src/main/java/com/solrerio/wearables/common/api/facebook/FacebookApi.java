package com.solrerio.wearables.common.api.facebook;

import com.solrerio.wearables.common.api.facebook.model.FacebookEnvelope;
import com.solrerio.wearables.common.api.model.AccessToken;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Paths are relative, and Retrofit requires the base URL to end with '/'.
 */
public interface FacebookApi
{
    /**
     * Exchanges the code from the login page for an access token.
     */
    @GET("oauth/access_token")
    public Call<AccessToken> getToken(@Query("client_id") String clientId,
                                      @Query("client_secret") String clientSecret,
                                      @Query("redirect_uri") String redirectUri,
                                      @Query("code") String code);

    /**
     * Fetches one page of the user's uploaded photos with their renditions. "after" is the paging
     * cursor; a null value is left out of the query, which fetches the first page.
     */
    @GET("me/photos")
    public Call<FacebookEnvelope> getPhotos(@Query("access_token") String accessToken,
                                            @Query("type") String type,
                                            @Query("fields") String fields,
                                            @Query("after") String after);
}
