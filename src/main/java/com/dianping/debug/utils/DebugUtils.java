/*
 * Static switches for debug state shared across the app. setNetEnv and setMockEnabled write to the
 * "general_environment" CIPStorage store. startDebugService and stopDebugService start or stop
 * DebugWindowService and raise or lower the MTLog and Logger20 log levels together. isMockEnabled
 * reads only MTLog's level, so it reflects the last start or stop call rather than the stored mock
 * key.
 */
package com.dianping.debug.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dianping.debug.DebugWindowService;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.Logger20;
import unnamed.MTLog;

/**
 * 常用工具类
 */
public class DebugUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4817948253165666401L);
    }

    /**
     * This annotation is source-retained, so it is dropped at compile time and has no runtime
     * effect. It only tags the env argument.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MApiEnv {
    }

    /**
     * 设置当前环境
     */
    public static void setNetEnv(Context context, @MApiEnv String env) {
        if (PatchProxy.isSupport(new Object[]{context, env}, null, changeQuickRedirect, 13867658)) {
            PatchProxy.accessDispatch(new Object[]{context, env}, null, changeQuickRedirect, 13867658);
            return;
        }
        CIPStorageCenter.instance(context, "general_environment", 2).setString("key_general_net_env", env);
    }

    /**
     * 设置mock状态
     */
    public static void setMockEnabled(Context context, boolean enable) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch argument array.
        if (PatchProxy.isSupport(new Object[]{context, new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 13449488)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(enable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 13449488);
            return;
        }
        // A present "mock" key means enabled. Disabling removes the key instead of storing a false
        // value.
        CIPStorageCenter storageCenter = CIPStorageCenter.instance(context, "general_environment", 2);
        if (enable) {
            storageCenter.setString("mock", "mock");
        } else {
            storageCenter.remove("mock");
        }
    }

    /**
     * 关闭DebugService,不再显示调试浮层
     */
    public static void stopDebugService(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 7830082)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 7830082);
            return;
        }
        // Integer.MAX_VALUE is above every android.util.Log priority (2 to 7), so no message
        // passes either threshold and isMockEnabled becomes false.
        MTLog.logLevel = Integer.MAX_VALUE;
        Logger20.logLevel = Integer.MAX_VALUE;
        context.stopService(new Intent(context, DebugWindowService.class));
    }

    /**
     * 启动DebugService,显示调试浮层
     */
    public static void startDebugService(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 6392186)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 6392186);
            return;
        }
        //调试模式打开日志
        MTLog.logLevel = Log.VERBOSE;
        Logger20.logLevel = Log.VERBOSE;

        try {
            // startService can throw, for example when the app is in the background on newer
            // Android versions. The exception is only printed, and the verbose levels set above
            // stay in place.
            context.startService(new Intent(context, DebugWindowService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调试模式是否开启(日志级别是否已打开)
     */
    public static boolean isMockEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2483987)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2483987));
        }
        // Any level below MAX_VALUE counts as enabled. For example, Log.VERBOSE (2) after
        // startDebugService gives true.
        return MTLog.logLevel < Integer.MAX_VALUE;
    }
}
