package com.meituan.metrics.traffic.reflection;

import com.dianping.nvnetwork.NVDefaultNetworkService;

import unnamed.NetworkBuilderHelper;

/**
 * The metrics hook that every NV network service builder goes through first: the app-wide Rx
 * interceptors of {@link NetworkBuilderHelper} are added to it.
 */
public final class d {
    private d() {
    }

    public static NVDefaultNetworkService.Builder a(NVDefaultNetworkService.Builder builder) {
        return NetworkBuilderHelper.configure(builder);
    }
}
