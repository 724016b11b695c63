/*
 * A serializable token record holding an access token, a refresh token, two integer intervals and
 * a business token ID. Each field has a plain getter and setter with no checks. The four-argument
 * constructor fills every field except bizTokenID, which stays 0 until setBizTokenID is called.
 */
package com.meituan.epassport.base.network.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

@Keep
public class AccessToken implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int bizTokenID;

    private String accessToken;

    private String refreshToken;

    private int expireIn;

    private int refreshIn;

    static {
        b.a("22c69a7855a2950b739b91b72dea3f4f");
    }

    /**
     * Leaves both strings null and both intervals and bizTokenID at 0, so every getter returns
     * null or 0 until its setter is called.
     */
    public AccessToken() {
    }

    /**
     * If PatchProxy.isSupport reports a replacement for this constructor, accessDispatch runs that
     * replacement instead. The return then skips the assignments below, so the fields keep their
     * defaults unless the replacement sets them.
     */
    public AccessToken(String accessToken, String refreshToken, int expireIn, int refreshIn) {
        if (PatchProxy.isSupport(new Object[]{accessToken, refreshToken, new Integer(expireIn), new Integer(refreshIn)}, this, changeQuickRedirect, false, "4cd8f4cdb7143484e659d3cc284a1e76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{accessToken, refreshToken, new Integer(expireIn), new Integer(refreshIn)}, this, changeQuickRedirect, false, "4cd8f4cdb7143484e659d3cc284a1e76");
            return;
        }
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expireIn = expireIn;
        this.refreshIn = refreshIn;
    }

    public int getBizTokenID() {
        return bizTokenID;
    }

    public void setBizTokenID(int bizTokenID) {
        this.bizTokenID = bizTokenID;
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
