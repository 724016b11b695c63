/*
 * Supplies the tenant name, biz id, region, session id and auth token read through
 * AppShellGlobal's getters.
 */
package com.meituan.android.merchant.appshell;

public interface TenantInfo {

    String getTenantName();

    /**
     * 获取 bizId
     */
    String getBizId();

    String getRegion();

    /**
     * 获取 SessionId
     */
    String getSessionId();

    String getAuthToken();

}
