package com.dianping.nvlbservice;

import java.util.Arrays;
import java.util.List;

/**
 * The kinds of shark tunnel the load-balancing service hands out endpoints for.
 */
public enum TunnelType {
    TCP,
    CIP,
    QUIC,
    PIKE,
    PIKE_IPV6,
    PIKE_LIVE;

    /** Every tunnel type. */
    public static List<TunnelType> all() {
        return Arrays.asList(values());
    }
}
