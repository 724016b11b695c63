package com.dianping.nvnetwork;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.dianping.monitor.MonitorApi;

import unnamed.MetricBuilder;

/**
 * The network library's global settings: the app it runs in (context, cat app id, version, union
 * id), debug and tunnel switches, and whether the app is in the background.
 */
public class NVGlobal {

    /** Foreground, background, and the status the code checks as closed. */
    public static final int STATUS_CLOSED = 10000;
    public static final int STATUS_FOREGROUND = 10001;
    public static final int STATUS_BACKGROUND = 10002;

    /** Hands the network layer the device's union id when it asks. */
    public interface e {
        String unionid();
    }

    private static volatile boolean init;
    private static Context context;
    private static int appId;
    private static int source;
    private static String sourceName;
    private static e unionIdProvider;
    private static boolean debug;
    private static boolean betaConfig;
    private static int forceTunnel = -1;
    private static String debugTunnelHost;
    private static int debugTunnelPort;
    private static volatile int clientStatus = STATUS_FOREGROUND;
    private static boolean disableWns;
    private static boolean multiProcessSupport;
    private static long uid;
    private static MonitorApi monitorService;
    private static MetricBuilder metricMonitorService;

    public static synchronized void init(Context ctx, int catAppId, e unionId) {
        init(ctx, catAppId, 0, null, false, unionId);
    }

    public static synchronized void init(Context ctx, int catAppId, int src, String srcName, boolean isDebug, e unionId) {
        context = ctx == null ? null : (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
        appId = catAppId;
        source = src;
        sourceName = srcName;
        debug = debug || isDebug;
        unionIdProvider = unionId;
        if (context != null) {
            metricMonitorService = new MetricBuilder(appId, context);
        }
        init = true;
    }

    public static boolean isInit() {
        return init;
    }

    public static Context context() {
        return context;
    }

    public static int appId() {
        return appId;
    }

    public static int source() {
        return source;
    }

    public static String sourceName() {
        return sourceName;
    }

    public static String unionid() {
        String id = unionIdProvider == null ? null : unionIdProvider.unionid();
        return id == null ? "" : id;
    }

    /** The app's version name, or "" before init. */
    public static String appVersion() {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean debug() {
        return debug;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setBetaConfig(boolean beta) {
        betaConfig = beta;
    }

    public static boolean betaConfig() {
        return betaConfig;
    }

    /** Asks for the remote configuration again; only the beta switch is kept here. */
    public static void refreshConfig(boolean force) {
        if (force && debug) {
            android.util.Log.d("NVGlobal", "refresh config, beta=" + betaConfig);
        }
    }

    /** -1 lets the library choose; other values force one tunnel. */
    public static int forceTunnel() {
        return forceTunnel;
    }

    public static void setForceTunnel(int tunnel) {
        forceTunnel = tunnel;
    }

    /** Points the tunnel at a debug server; a null host goes back to the normal servers. */
    public static void debugTunnelAddress(String host, int port) {
        debugTunnelHost = host;
        debugTunnelPort = host == null ? 0 : port;
    }

    public static String debugTunnelHost() {
        return debugTunnelHost;
    }

    public static int debugTunnelPort() {
        return debugTunnelPort;
    }

    public static int clientStatus() {
        return clientStatus;
    }

    public static void setBackgroundMode(boolean background) {
        setBackgroundModeInner(background);
    }

    public static void setBackgroundModeInner(boolean background) {
        clientStatus = background ? STATUS_BACKGROUND : STATUS_FOREGROUND;
    }

    public static boolean disableWns() {
        return disableWns;
    }

    public static void disableWns(Boolean disable) {
        disableWns = disable != null && disable;
    }

    public static void setMultiProcessSupport(boolean support) {
        multiProcessSupport = support;
    }

    public static boolean multiProcessSupport() {
        return multiProcessSupport;
    }

    public static long getUid() {
        return uid;
    }

    public static void setUid(long id) {
        uid = id;
    }

    public static MonitorApi monitorService() {
        return monitorService;
    }

    public static void setMonitorService(MonitorApi service) {
        monitorService = service;
    }

    public static MetricBuilder metricMonitorService() {
        return metricMonitorService;
    }
}
