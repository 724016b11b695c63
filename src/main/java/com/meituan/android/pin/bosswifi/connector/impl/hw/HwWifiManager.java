package com.meituan.android.pin.bosswifi.connector.impl.hw;

import android.net.wifi.WifiConfiguration;

import com.meituan.android.pin.bosswifi.hook.WifiManagerProvider;
import com.meituan.android.pin.bosswifi.utils.ContextUtils;

import java.util.List;

/**
 * Saved-network access for Huawei devices, where the app may still add, enable and remove Wi-Fi
 * configurations itself. Calls go to the system WifiManager through WifiManagerProvider.
 */
public final class HwWifiManager {

    private static volatile HwWifiManager instance;

    private final WifiManagerProvider provider;

    private HwWifiManager() {
        provider = new WifiManagerProvider(ContextUtils.getContext());
    }

    public static HwWifiManager getInstance() {
        if (instance == null) {
            synchronized (HwWifiManager.class) {
                if (instance == null) {
                    instance = new HwWifiManager();
                }
            }
        }
        return instance;
    }

    public List<WifiConfiguration> getConfiguredNetworks() {
        return provider.getConfiguredNetworks();
    }

    /** The new network's id, or -1 when the system refused it. */
    public int addNetwork(WifiConfiguration config) {
        return provider.addNetwork(config);
    }

    public boolean removeNetwork(int netId) {
        return provider.removeNetwork(netId);
    }

    public boolean enableNetwork(int netId, boolean disableOthers) {
        return provider.enableNetwork(netId, disableOthers);
    }

    public boolean disableNetwork(int netId) {
        return provider.disableNetwork(netId);
    }

    public boolean reconnect() {
        return provider.reconnect();
    }
}
