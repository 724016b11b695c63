package com.meituan.android.merchant.appshell;

/**
 * Read by AppShellGlobal; its getters fall back to defaults while unset.
 */
public interface AppConfig2 {

    boolean isDebug();

    int getEnvType();

    int getChannel();

    String getAppName();

    String getCityId();

    String getToken();

    boolean isLoggedIn();

    String getDeviceId();

}
