package com.meituan.android.privacy.interfaces;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** The platform WifiManager, reached through the privacy layer with a scene token. */
public class MtWifiManager {

    public final String token;
    public final WifiManager wifiManager;

    public MtWifiManager(Context context, String token) {
        this.token = token;
        this.wifiManager = context == null ? null
                : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager != null ? wifiManager.getConnectionInfo() : null;
    }
}
