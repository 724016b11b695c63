package com.meituan.android.mrn.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.common.MRNCIPStorageCenter;

/**
 * 运行环境: 调试包 (debuggable) 还是线上包, 以及调试面板 (debug kit) 是否打开
 */
public class Environments {

    public static final String KEY_DEBUG_KIT = "mrn_debug_kit";

    /**
     * Whether the running apk is debuggable; a release (online) apk is not.
     */
    public static boolean isFlagDebuggable(Context context) {
        if (context == null) {
            return false;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean getFlagDebuggable() {
        return isFlagDebuggable(AppContextGetter.getContext());
    }

    public static boolean getDebug() {
        return getFlagDebuggable();
    }

    public static boolean isOnline(Context context) {
        return !isFlagDebuggable(context);
    }

    public static boolean getApkOnline() {
        return isOnline(AppContextGetter.getContext());
    }

    public static String getApkOnlineString() {
        return getApkOnline() ? "prod" : "test";
    }

    /**
     * A debuggable apk whose debug kit was switched on (key {@link #KEY_DEBUG_KIT}).
     */
    public static boolean isDebugState(Context context) {
        Context ctx = context != null ? context : AppContextGetter.getContext();
        return isFlagDebuggable(ctx) && MRNCIPStorageCenter.getBoolean(ctx, KEY_DEBUG_KIT, false);
    }
}
