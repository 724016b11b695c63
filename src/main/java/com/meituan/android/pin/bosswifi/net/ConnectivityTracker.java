package com.meituan.android.pin.bosswifi.net;

/**
 * Watches whether the current Wi-Fi network reaches the internet (past a captive portal) and
 * tells its callbacks. Made by NetworkConnectivityTracker.create.
 */
public interface ConnectivityTracker {

    void start();

    void stop();

    void addCallback(NetworkConnectivityTracker.ConnectivityCallback callback);

    void removeCallback(NetworkConnectivityTracker.ConnectivityCallback callback);

    /**
     * Checks once, within timeoutMillis: the system's validation of the Wi-Fi network, then a
     * request to the Horn check URL (the backup URL when useBackupUrl, or when no check URL is set).
     */
    void checkConnectivity(boolean useBackupUrl, long timeoutMillis);
}
