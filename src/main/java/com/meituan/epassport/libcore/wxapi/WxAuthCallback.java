/*
 * Receives the stages of a WeChat authorization: start, token request from a code, token and user
 * info, finish, failure and cancel.
 */
package com.meituan.epassport.libcore.wxapi;

/**
 * 微信授权回调
 */
public interface WxAuthCallback {
    void onAuthStart();

    void requestAccessToken(String code);

    void onAccessTokenReceived(WXAccessToken wxAccessToken);

    void onUserInfoReceived(WXUserInfo wxUserInfo);

    void onAuthFinish();

    void onAuthFailed(String errorMessage);

    void onAuthCancel();
}
