package com.meituan.android.pin.bosswifi.spi.model;

/**
 * How a Wi-Fi network is secured, as read from a scan result's capabilities string
 * (e.g. "[WPA2-PSK-CCMP][ESS]").
 */
public enum WifiSecurity {
    OPEN,
    WEP,
    WPA,
    SAE,
    EAP;

    public static WifiSecurity fromCapabilities(String capabilities) {
        if (capabilities == null) {
            return OPEN;
        }
        String caps = capabilities.toUpperCase();
        if (caps.contains("SAE")) {
            return SAE;
        }
        if (caps.contains("EAP")) {
            return EAP;
        }
        if (caps.contains("PSK") || caps.contains("WPA")) {
            return WPA;
        }
        if (caps.contains("WEP")) {
            return WEP;
        }
        return OPEN;
    }
}
