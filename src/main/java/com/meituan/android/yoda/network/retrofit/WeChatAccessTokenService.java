/*
 * Retrofit-style service that sends a GET to the relative path access_token with appid, secret,
 * code and grant_type as query parameters, and parses the reply into WeChatToken.
 */
package com.meituan.android.yoda.network.retrofit;

import android.support.annotation.Keep;

import com.meituan.android.yoda.bean.WeChatToken;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

@Keep
public interface WeChatAccessTokenService {

    @GET("access_token")
    Call<WeChatToken> getAccessToken(
            @Query("appid") String appid,  // 微信应用appid
            @Query("secret") String secret, // 微信应用secret
            @Query("code") String code,     // user auth code
            @Query("grant_type") String grant_type
    );
}
