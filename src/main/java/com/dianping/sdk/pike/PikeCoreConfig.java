package com.dianping.sdk.pike;

import android.content.Context;

/**
 * Process-wide settings of the Pike long-connection client. The values are the client's own
 * defaults; the app's context is set once by init, and the environment and debug switch by the
 * app's developer settings.
 */
public class PikeCoreConfig {

    public enum EnvType {
        Product, Beta, Stage
    }

    /** The server environment whose tunnel and offline cache the client uses. */
    public static volatile EnvType envType = EnvType.Product;

    /** Address of a test tunnel server ("host:port"), used only in a test environment. */
    public static volatile String testTunnelAddress;

    /** Name of the load-balance service asked for tunnel endpoints. */
    public static String x = "pike";

    /** Seconds before a tunnel that is no longer wanted is closed. */
    public static int y = 5;

    /** Milliseconds a message may wait for its reply before it fails. */
    public static long O = 15000;

    /** Payload compression mode; 5 compresses packed bodies. */
    public static int m0 = 0;

    /** Whether IPv6 endpoints are asked for as well. */
    public static boolean a0 = false;

    /** Whether live streams may open their own tunnels, and how many at most. */
    public static boolean H0 = false;
    public static int G0 = 3;

    /** Connect failures after which a live tunnel gives up; 0 never gives up. */
    public static int g0 = 0;

    /** Whether message send times are reported to the monitor. */
    public static boolean D = false;

    /** Upload limits passed with reports of received offline and rrpc messages. */
    public static int receiveOfflineMsgUploadLimit = 100;
    public static int v0 = 100;

    public static volatile boolean labTunnelEnable = false;

    private static volatile Context context;

    private static volatile unnamed.TunnelConfig3 tunnelConfig;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context z() {
        return context;
    }

    /** True in a test environment (beta or stage), where stricter checks and test endpoints apply. */
    public static boolean H() {
        return envType != EnvType.Product;
    }

    public static String C() {
        return testTunnelAddress;
    }

    /** Name of the lab load-balance service. */
    public static String D() {
        return x + "-lab";
    }

    /** True when the lab tunnel is on. */
    public static boolean I() {
        return labTunnelEnable;
    }

    public static boolean isLabTunnelEnable() {
        return labTunnelEnable;
    }

    /** The settings of the Pike tunnel, made with the tunnel's defaults on first use and shared after. */
    public static unnamed.TunnelConfig3 E() {
        if (tunnelConfig == null) {
            synchronized (PikeCoreConfig.class) {
                if (tunnelConfig == null) {
                    tunnelConfig = new unnamed.TunnelConfig3();
                }
            }
        }
        return tunnelConfig;
    }
}
