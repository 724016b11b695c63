package com.dianping.sdk.pike.auth;

import android.support.annotation.Nullable;

import java.util.Map;

/**
 * What a Pike service logs in with: the auth data that an {@link AuthCallback} hands back on success.
 */
public class AuthInfo {
    @Nullable
    public final Map<String, String> authData;

    public AuthInfo(@Nullable Map<String, String> authData) {
        this.authData = authData;
    }
}
