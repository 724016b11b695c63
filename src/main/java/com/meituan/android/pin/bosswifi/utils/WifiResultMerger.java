package com.meituan.android.pin.bosswifi.utils;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.meituan.android.pin.bosswifi.hook.WifiManagerProvider;
import com.meituan.android.pin.bosswifi.spi.model.WifiModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns scan results into the module's WifiModels: one per SSID (the strongest access point),
 * hidden networks left out, the one the device is connected to marked connected.
 */
public final class WifiResultMerger {

    private WifiResultMerger() {
    }

    public static List<WifiModel> merge(List<ScanResult> scanResults, WifiInfo connection) {
        List<WifiModel> models = new ArrayList<>();
        if (scanResults == null) {
            return models;
        }
        String connectedSsid = connection == null ? "" : SsidUtils.normalize(connection.getSSID());
        String connectedBssid = connection == null ? null : connection.getBSSID();
        Map<String, ScanResult> strongest = new LinkedHashMap<>();
        for (ScanResult result : scanResults) {
            if (result == null || TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            ScanResult known = strongest.get(result.SSID);
            // The access point we are on stands for its SSID; otherwise the strongest does.
            boolean isConnectedAp = connectedBssid != null && connectedBssid.equalsIgnoreCase(result.BSSID);
            if (known == null || isConnectedAp
                    || (!(connectedBssid != null && connectedBssid.equalsIgnoreCase(known.BSSID)) && result.level > known.level)) {
                strongest.put(result.SSID, result);
            }
        }
        for (ScanResult result : strongest.values()) {
            WifiModel model = new WifiModel();
            model.setSsid(result.SSID);
            model.setBssid(result.BSSID);
            model.setLevel(result.level);
            model.setCapabilities(result.capabilities);
            model.setFrequency(result.frequency);
            model.setTimestamp(result.timestamp);
            model.setConnected(!TextUtils.isEmpty(connectedSsid) && connectedSsid.equals(SsidUtils.normalize(result.SSID)));
            models.add(model);
        }
        return models;
    }

    /** The SSID the device is connected to, or "" when none (or it cannot be read). */
    public static String getCurrentSsid() {
        try {
            WifiInfo info = new WifiManagerProvider(ContextUtils.getContext()).getConnectionInfo();
            return info == null ? "" : SsidUtils.normalize(info.getSSID());
        } catch (RuntimeException e) {
            LogUtils.error("WifiResultMerger", "getCurrentSsid failed", e);
            return "";
        }
    }
}
