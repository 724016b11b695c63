package com.meituan.metrics.traffic.reflection;

import com.dianping.nvnetwork.NVDefaultNetworkService;

import unnamed.NvServiceConfigurer;

/**
 * The metrics hook that every NV network service builder goes through last: the debug URL
 * redirect of {@link NvServiceConfigurer} goes at the end of its chain.
 */
public final class a {
    private a() {
    }

    public static NVDefaultNetworkService.Builder a(NVDefaultNetworkService.Builder builder) {
        return NvServiceConfigurer.configure(builder);
    }
}
