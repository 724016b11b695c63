package com.sankuai.meituan.kernel.net.tunnel;

/**
 * The tunnel settings under the short names part of the callers use; each reads
 * {@link TunnelConfigManager}.
 */
public final class b {
    private b() {
    }

    /** Whether requests are signed through the risk component (on while no config has come). */
    public static boolean B() {
        return TunnelConfigManager.isUseRiskComponent();
    }

    /** Whether the retrofit interceptor injector signs through the risk component. */
    public static boolean t() {
        return TunnelConfigManager.isUseRiskAtInjector();
    }

    /** Whether brotli-compressed responses are asked for. */
    public static boolean p() {
        return TunnelConfigManager.isBrEnabled();
    }

    /** Whether OkHttp requests go through the net limiter. */
    public static boolean K0(android.content.Context context) {
        return TunnelConfigManager.isOkhttpNetLimiterEnabled(context);
    }
}
