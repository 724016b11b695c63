package com.dianping.app;

import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * The device's ids: the dpid and the union id (the device uuid, which the push and network layers
 * also report as their union id), as the app shell's config holds them; null before it is set.
 */
public class DpIdManager {

    private static final DpIdManager INSTANCE = new DpIdManager();

    public static DpIdManager getInstance() {
        return INSTANCE;
    }

    public String getDpid() {
        return AppShellGlobal.getDpid();
    }

    public String getUnionId() {
        return AppShellGlobal.getUuid();
    }
}
