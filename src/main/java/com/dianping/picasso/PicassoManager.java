package com.dianping.picasso;

import android.content.Context;
import android.text.TextUtils;

/**
 * Process-wide Picasso setup: the environment of the app (see {@link PicassoEnvironment}), the
 * address that Picasso scripts are fetched from, debug mode and, while debugging, the debug server.
 */
public class PicassoManager {

    private static volatile boolean debuggable;
    private static volatile String serviceUrl;
    private static volatile String debugServiceDomain;

    private PicassoManager() {
    }

    /** Makes the environment of the app, and keeps the script address and debug mode. */
    public static void setPicassoEnvironment(Context context, String url, boolean isDebug) {
        PicassoEnvironment environment = PicassoEnvironment.getPicassoEnvironment(context);
        environment.isDebug = isDebug;
        serviceUrl = url;
        debuggable = isDebug;
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    /** The address that scripts are fetched from: the debug server once one is started. */
    public static String getServiceUrl() {
        return !TextUtils.isEmpty(debugServiceDomain) ? debugServiceDomain : serviceUrl;
    }

    /** Points Picasso at a debug server (such as "http://host:port"); only in debug mode. */
    public static void startDebugServiceDomain(String domain) {
        if (debuggable) {
            debugServiceDomain = domain;
        }
    }
}
