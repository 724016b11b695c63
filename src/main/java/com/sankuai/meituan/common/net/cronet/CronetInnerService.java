/*
 * Hands out one process-wide CronetInnerService, looked up lazily through MetaServiceLoader under
 * serviceKey, with this base class as the fallback when no implementation is registered; the base
 * reportCounts does nothing.
 */
package com.sankuai.meituan.common.net.cronet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Map;

import unnamed.MetaServiceLoader;

public class CronetInnerService {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6368870380709584031L);
    }
    public static volatile boolean inited = false;

    public void reportCounts(Map<String, Integer> map) {}
    static {
        inited = false;
        serviceKey = "mt_cronet_inner_service";
    }
    public static volatile CronetInnerService instance;
    public static CronetInnerService getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12749626)) {
            return (CronetInnerService) PatchProxy.accessDispatch(args, null, redirect, 12749626);
        }
        if(!inited) {
            synchronized(CronetInnerService.class) {
                if(!inited) {
                    // Only the first service in the returned list is kept; any others are ignored.
                    List<CronetInnerService> services = MetaServiceLoader.loadServices(CronetInnerService.class, serviceKey);
                    if (services != null && !services.isEmpty()) {
                        instance = services.get(0);
                    } else {
                        instance = new CronetInnerService();
                    }
                    // Written after instance, so a thread that reads the volatile inited as true
                    // also sees the assigned instance.
                    inited = true;
                }
            }
        }
        return instance;
    }
    public static String serviceKey;

}
