/*
 * Retrofit interface for the Instagram OAuth token exchange. The call sends its five values as a
 * form-encoded POST body to oauth/access_token, relative to the client's base URL.
 */
package com.solrerio.wearables.common.api.instagram;

import com.solrerio.wearables.common.api.model.AccessToken;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation from these annotations.
 */
public interface InstagramApi
{
    /**
     * Exchanges the code from the login page for an access token.
     */
    @FormUrlEncoded
    @POST("oauth/access_token")
    public Call<AccessToken> getToken(@Field("client_id") String clientId,
                                      @Field("client_secret") String clientSecret,
                                      @Field("redirect_uri") String redirectUri,
                                      @Field("code") String code,
                                      @Field("grant_type") String grantType);
}
