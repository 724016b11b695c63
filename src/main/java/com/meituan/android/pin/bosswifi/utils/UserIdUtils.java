package com.meituan.android.pin.bosswifi.utils;

import com.meituan.android.merchant.appshell.AppShellGlobal;

public final class UserIdUtils {

    private UserIdUtils() {
    }

    /** The signed-in account's id, or "" when nobody is signed in. */
    public static String getUserId() {
        try {
            String userId = AppShellGlobal.getAccountId();
            return userId != null ? userId : "";
        } catch (Throwable e) {
            LogUtils.log("PinWifiManager", "UserIdUtils getUserId error", e);
            return "";
        }
    }
}
