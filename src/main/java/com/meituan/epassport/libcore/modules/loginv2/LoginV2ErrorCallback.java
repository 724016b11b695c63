/*
 * Splits login problems three ways: a failure carrying a verify code and business type, a plain
 * login error, and an SMS error.
 */
package com.meituan.epassport.libcore.modules.loginv2;

public interface LoginV2ErrorCallback {
    void onLoginFailed(int code, String errMsg, String verifyCode, String businessType);

    void onLoginError(int code, String errMsg);

    void onSmsError(int code, String errMsg);
}
