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
}
