/*
 * Callback told when an SSO login starts and handed its string result.
 */
package com.meituan.epassport.base.sso;

public interface SsoLoginCallback {
    void onSsoStart();
    void onSsoResult(String result);
}
