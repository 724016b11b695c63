/*
 * Abstracts platform services: network and carrier state, Base64 coding, thread creation and
 * priority, app and device identity, a file save directory and local IP lookup.
 */
package com.sankuai.xm.extend;

public interface IPlatformHelper {
    long currentThreadTimeMillis();
    int detectNetwork();
    int getNetType();
    int getIspReal();
    String encodeBase64(final byte[] input);
    byte[] decodeBase64(final String input);
    void setThreadPriority(Thread t, int priority);
    Thread newThread(String name, Runnable r);
    String getPackageName();
    String getVersionName();
    int getVersionCode();
    String getReleaseVersion();
    String getAppVersionName();
    String getDeviceModel();
    short getServerDeviceType();
    short getServerOSType();
    String getDXDeviceId();
    /**
     * Interface fields are implicitly public static final, so every implementation shares this
     * priority constant.
     */
    int THREAD_PRIORITY_URGENT_AUDIO = -19;
    String getFilesSaveDir();
    String getAPNName(boolean is64);
    boolean hasNetwork();
    String getLocalIP();
    boolean isExistIpv6Address();
    void getLocalIpAsync(LocalIpCallback callback);
    boolean isUseVpn();
    /**
     * Nested callback that receives the local IP string from getLocalIpAsync.
     */
    interface LocalIpCallback {
        void callback(final String localIp);
    }

    String getRealDeviceId(boolean useMacAddress);

}
