package com.meituan.android.pin.bosswifi.utils;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.pin.bosswifi.hook.WifiManagerProvider;
import com.meituan.android.pin.bosswifi.spi.model.WifiModel;
import com.meituan.android.pin.bosswifi.spi.model.WifiSecurity;

import java.util.ArrayList;

/**
 * Builds the system's network configurations for a Wi-Fi the user picked, and tells whether the
 * device is now on it.
 */
public final class WifiConnectionChecker {

    private WifiConnectionChecker() {
    }

    /**
     * Whether the device is connected to ssid; when bssid is given, to that access point of it.
     */
    public static boolean isConnected(WifiManagerProvider provider, String ssid, String bssid) {
        if (provider == null || TextUtils.isEmpty(ssid)) {
            return false;
        }
        WifiInfo info;
        try {
            info = provider.getConnectionInfo();
        } catch (RuntimeException e) {
            LogUtils.error("WifiConnectionChecker", "getConnectionInfo failed", e);
            return false;
        }
        if (info == null || info.getNetworkId() == -1) {
            return false;
        }
        if (!SsidUtils.normalize(ssid).equals(SsidUtils.normalize(info.getSSID()))) {
            return false;
        }
        return TextUtils.isEmpty(bssid) || info.getBSSID() == null || bssid.equalsIgnoreCase(info.getBSSID());
    }

    /** Clears the key and cipher settings of config, to be filled by applySecurity. */
    @SuppressWarnings("deprecation")
    public static void prepareConfiguration(WifiConfiguration config, boolean hidden) {
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.hiddenSSID = hidden;
    }

    /** Sets config up for the network's security with the password the user gave. */
    @SuppressWarnings("deprecation")
    public static void applySecurity(WifiConfiguration config, WifiSecurity security, String password) {
        if (security == null) {
            security = WifiSecurity.OPEN;
        }
        switch (security) {
            case WEP:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                if (!TextUtils.isEmpty(password)) {
                    // A WEP key of 10, 26 or 58 hex digits goes in as is; any other in quotes.
                    int len = password.length();
                    boolean hex = (len == 10 || len == 26 || len == 58) && password.matches("[0-9A-Fa-f]*");
                    config.wepKeys[0] = hex ? password : "\"" + password + "\"";
                }
                config.wepTxKeyIndex = 0;
                break;
            case WPA:
            case SAE:
                if (security == WifiSecurity.SAE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    config.setSecurityParams(WifiConfiguration.SECURITY_TYPE_SAE);
                } else {
                    config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                }
                config.preSharedKey = "\"" + (password == null ? "" : password) + "\"";
                break;
            case EAP:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                config.enterpriseConfig.setPassword(password == null ? "" : password);
                break;
            case OPEN:
            default:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
    }

    /** The suggestion (Android 10 and later) for the network with the password the user gave. */
    public static ArrayList<WifiNetworkSuggestion> buildSuggestions(WifiModel model, String password) {
        ArrayList<WifiNetworkSuggestion> list = new ArrayList<>();
        if (model == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return list;
        }
        WifiNetworkSuggestion.Builder builder = new WifiNetworkSuggestion.Builder()
                .setSsid(SsidUtils.removeQuotes(model.getSsid()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !TextUtils.isEmpty(model.getBssid())) {
            try {
                builder.setBssid(android.net.MacAddress.fromString(model.getBssid()));
            } catch (IllegalArgumentException ignored) {
                // a malformed BSSID leaves the suggestion for the whole SSID
            }
        }
        WifiSecurity security = model.getSecurity();
        if (!TextUtils.isEmpty(password)) {
            if (security == WifiSecurity.SAE) {
                builder.setWpa3Passphrase(password);
            } else if (security != WifiSecurity.OPEN) {
                builder.setWpa2Passphrase(password);
            }
        }
        try {
            list.add(builder.build());
        } catch (IllegalStateException | IllegalArgumentException e) {
            LogUtils.error("WifiConnectionChecker", "buildSuggestions failed", e);
        }
        return list;
    }
}
