package com.meituan.android.pin.bosswifi.state;

/**
 * Told by WifiStateManager when Wi-Fi is switched (WifiManager.WIFI_STATE_*) and when the network
 * connection comes or goes. The service id (the tag) lets a page drop its listeners by name.
 */
public interface WifiStateListener {

    void onWifiStateChanged(int state);

    void onNetworkChanged(boolean connected);

    default void onConnectivityChanged(boolean connected) {
        onNetworkChanged(connected);
    }

    default String getServiceId() {
        return null;
    }

    default String getTag() {
        return getServiceId();
    }
}
