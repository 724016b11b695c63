package com.meituan.android.merchant.appshell;

/**
 * Read by AppShellGlobal; its getters fall back to defaults while unset.
 */
public interface AppConfig2 {

    boolean isDebug();

    int getEnvType();

    String getChannel();

    String getAppName();

    String getCityId();

    String getToken();

    boolean isLoggedIn();

    String getDeviceId();

    /** The device's uuid, as the servers know it. */
    String getUuid();

    /** The device id the Dianping services know it by. */
    String getDpid();

    String getPushToken();

    /** The device fingerprint sent with risk-checked requests. */
    String getFingerprint();

    String getCityName();

    String getUtmSource();

    String getUtmTerm();

    String getAppSecret();

    /** A build for use inside the company (test environments may be chosen). */
    boolean isInternalApp();

}
