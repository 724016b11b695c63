package com.dianping.nvtunnelkit.logger;

/**
 * Log tags of the tunnel kit: every tag carries the kit's prefix so its lines can be filtered.
 */
public final class LogTags {
    public static final String PREFIX = "NVTunnelKit";

    private LogTags() {
    }

    public static String tag(String name) {
        return PREFIX + "/" + name;
    }
}
