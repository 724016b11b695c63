/*
 * Callback contract for a login result: a string code on success, a bare signal on failure.
 */
package com.meituan.epassport.thirdparty.wxapi;

/**
 * 微信登陆回调
 */
public interface WxLoginCallback {
    void onLoginSuccess(String code);

    void onLoginFailed();
}
