package com.meituan.android.pin.bosswifi.utils;

import com.meituan.android.merchant.appshell.AppShellGlobal;

public final class UuidUtils {

    private UuidUtils() {
    }

    /** The device uuid of the host app, or "" when it has none yet. */
    public static String getUuid() {
        try {
            String uuid = AppShellGlobal.getUuid();
            return uuid != null ? uuid : "";
        } catch (Throwable e) {
            LogUtils.log("PinWifiManager", "UuidUtils getUuid error", e);
            return "";
        }
    }
}
