/*
 * Callback for an authentication outcome: on success the data map may be null, and on failure it
 * gets a code and a message.
 */
package com.dianping.sdk.pike.auth;

import android.support.annotation.Nullable;

import java.util.Map;

public interface AuthCallback {
    void onAuthSuccess(@Nullable Map<String, String> authData);
    void onAuthFailed(int failCode, String failMessage);
}
