/*
 * Deprecated callback that reports a login error by its code and message.
 */
package com.meituan.epassport.libcore.modules.login;

@Deprecated
public interface LegacyLoginCallback {
    void onLoginError(int code, String errMsg);
}
