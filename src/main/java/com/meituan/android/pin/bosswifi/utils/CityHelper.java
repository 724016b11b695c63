package com.meituan.android.pin.bosswifi.utils;

import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * The city the merchant host is set to, as the Wi-Fi module reports it.
 */
public final class CityHelper {

    private CityHelper() {
    }

    /** The host's city id, or "" while the host has none. */
    public static String getCityId() {
        try {
            String cityId = AppShellGlobal.getCityId();
            return cityId != null ? cityId : "";
        } catch (Throwable e) {
            LogUtils.log("PinWifiManager", "CityHelper getCityId error", e);
            return "";
        }
    }
}
