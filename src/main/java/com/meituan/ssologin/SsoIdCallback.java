package com.meituan.ssologin;

/**
 * Waits for a renewed SSO id.
 */
public interface SsoIdCallback {
    void onSuccess(String ssoId);

    void onFailure(int code, String message);
}
