package com.meituan.android.merchant.appshell;

/**
 * Read by AppShellGlobal; the matching getters return null while unset.
 */
public interface ClientInfo {

    /**
     * 获取app版本信息
     */
    String getAppVersion();

    /**
     * 获取 buildCode
     */
    String getBuildNumber();

    /**
     * 获取 channel 名称
     */
    String getChannelName();

    /**
     * 获取 bundleId
     */
    String getBundleId();
}
