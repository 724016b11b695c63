/*
 * Holds process-wide network settings in static fields: three interceptor lists of different
 * library types, a debug flag, and error and upload callbacks. Each setter only replaces the
 * stored reference, so values must be set before the code that reads them runs. Until its setter
 * is called, every list and callback getter returns null, and the debug flag reads false.
 */
package com.sankuai.merchant.platform.net;

import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.Interceptor;

import java.util.List;

public class NetConfig {
    /**
     * The list passed to setInterceptors is kept as given, so later changes the caller makes to
     * that list show through this getter.
     */
    private static List<Interceptor> interceptors;
    private static List<RxInterceptor> dpInterceptors;

    private static List<okhttp3.Interceptor> okInterceptors;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read by NetLogger.logError, which logs nothing while this is false.
     */
    private static boolean debugMode = false;

    private static ErrorCallback errorListener;
    private static UploadCallback uploadListener;
    private static boolean enabledByDefault = true;

    static {
        com.meituan.android.paladin.b.a("a2c6bc1709a67d764c2caf5662bf2f92");
    }

    public static List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public static void setInterceptors(List<Interceptor> interceptors) {
        NetConfig.interceptors = interceptors;
    }

    public static List<RxInterceptor> getDpInterceptors() {
        return dpInterceptors;
    }

    public static void setDpInterceptors(List<RxInterceptor> dpInterceptors) {
        NetConfig.dpInterceptors = dpInterceptors;
    }

    public static List<okhttp3.Interceptor> getOkInterceptors() {
        return okInterceptors;
    }

    public static void setOkInterceptors(List<okhttp3.Interceptor> okInterceptors) {
        NetConfig.okInterceptors = okInterceptors;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        NetConfig.debugMode = debugMode;
    }

    public static ErrorCallback getErrorListener() {
        return errorListener;
    }

    public static void setErrorListener(ErrorCallback errorListener) {
        NetConfig.errorListener = errorListener;
    }

    public static UploadCallback getUploadListener() {
        return uploadListener;
    }

    public static void setUploadListener(UploadCallback uploadListener) {
        NetConfig.uploadListener = uploadListener;
    }

}
