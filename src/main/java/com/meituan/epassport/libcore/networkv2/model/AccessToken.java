/*
 * Holds one set of tokens from an auth response: an access token, a refresh token and two integer
 * timings, expireIn and refreshIn. It is a plain mutable bean, serializable as a whole, and
 * TokenBaseModel keeps one in its accessToken field.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

import java.io.Serializable;

@Keep
public class AccessToken implements Serializable {
    static {
        // Runs once when the class is first loaded, passing a fixed string to b.a; nothing else in
        // the class uses it.
        b.a("922273d7735487e6d9f580f939324f90");
    }

    /**
     * 授权token
     */
    private String accessToken;

    /**
     * 刷新token用
     */
    private String refreshToken;

    /**
     * token过期时间
     */
    private int expireIn;

    /**
     * 提醒刷新时间
     */
    private int refreshIn;

    /**
     * Sets all four fields at once and checks none of them; the setters below can change any field
     * afterwards.
     */
    public AccessToken(String accessToken, String refreshToken, int expireIn, int refreshIn) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expireIn = expireIn;
        this.refreshIn = refreshIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getExpireIn() {
        return expireIn;
    }

    public void setExpireIn(int expireIn) {
        this.expireIn = expireIn;
    }

    public int getRefreshIn() {
        return refreshIn;
    }

    public void setRefreshIn(int refreshIn) {
        this.refreshIn = refreshIn;
    }
}
