/*
 * Logs a throwable's full stack trace at error level under the tag "Network", but only when
 * NetConfig's debug flag is on.
 */
package com.sankuai.merchant.platform.net;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 网络请求日志辅助类
 */
public class NetLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("60e5d63c33d679d22966fa217d56cab3");
    }

    /**
     * 打印错误日志
     *
     * @param throwable 错误信息
     */
    public static void logError(Throwable throwable) {
        // Robust hot-patch dispatch
        Object[] args = {throwable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "3ca82b1a3e1af47cd36f009484830e42",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "3ca82b1a3e1af47cd36f009484830e42");
            return;
        }
        // With debug mode off, which is NetConfig's starting value, errors are dropped silently,
        // so setDebugMode(true) must run first for them to appear.
        if (NetConfig.isDebugMode()) {
            Log.e("Network", Log.getStackTraceString(throwable));
        }
    }
}
