package com.solrerio.wearables.common.api.facebook;

import com.solrerio.wearables.common.api.model.AccessToken;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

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
}
