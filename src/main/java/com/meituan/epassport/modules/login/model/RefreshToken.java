package com.meituan.epassport.modules.login.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A refreshed token as the server returns it: the new access and refresh tokens and their lifetimes
 * in seconds.
 */
@Keep
public class RefreshToken implements Serializable {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("expire_in")
    private int expireIn;

    @SerializedName("refresh_in")
    private int refreshIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public int getExpireIn() {
        return expireIn;
    }

    public int getRefreshIn() {
        return refreshIn;
    }
}
