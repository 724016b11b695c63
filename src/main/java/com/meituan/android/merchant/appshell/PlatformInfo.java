/*
 * Supplies the union id, open id and platform name that AppShellGlobal forwards to callers.
 */
package com.meituan.android.merchant.appshell;

public interface PlatformInfo {

    /**
     * 获取用户平台UNIONID
     */
    String getUnionId();

    /**
     * 获取用户平台OPENID
     */
    String getOpenId();

    /**
     * 获取用户所在平台
     */
    String getPlatformName();

}
