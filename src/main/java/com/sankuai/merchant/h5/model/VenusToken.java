package com.sankuai.merchant.h5.model;

import android.support.annotation.Keep;

/**
 * The signature the image store hands out for uploads: the authorization header to send and the
 * time (seconds since the epoch) until which it holds.
 */
@Keep
public class VenusToken {
    private String authorization;
    private long expireTime;

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
