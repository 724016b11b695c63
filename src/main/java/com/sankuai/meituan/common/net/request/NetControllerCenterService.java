/*
 * Provides one process-wide NetControllerCenterService, chosen through MetaServiceLoader under
 * SERVICE_KEY, with this class as the fallback when nothing is registered. The base class answers
 * every capability query with false and every transform or metrics query with null, so a caller
 * served by it sees the controller as unsupported. getInstance uses double-checked locking on the
 * class, and the volatile initialized flag is written only after instance. The lookup therefore
 * runs once per process, even when it finds nothing.
 */
package com.sankuai.meituan.common.net.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MetaServiceLoader;
import unnamed.RequestInfo;

public class NetControllerCenterService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults of a controller that does nothing; a subclass returned by the loader may override
     * them.
     */
    public boolean isSupported() {
        return false;
    };
    public boolean isCacheEnabled() {
        return false;
    };
    public boolean isRetryEnabled() {
        return false;
    };
    public boolean isDebugEnabled() {
        return false;
    };
    public String transformBody(RequestInfo info, byte[] data, HashMap<String, String> headers, HashMap<String, String> config, int method) {
        return null;
    };
    public Map<String, Object> getMetrics(String metricType, long rangeStart, long rangeEnd) {
        return null;
    };

    public static volatile NetControllerCenterService instance;
    public static volatile boolean initialized = false;
    public static NetControllerCenterService getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10462577)) {
            return (NetControllerCenterService) PatchProxy.accessDispatch(args, null, redirect, 10462577);
        }
        if (!initialized) {
            synchronized (NetControllerCenterService.class) {
                if (!initialized) {
                    List<NetControllerCenterService> services = MetaServiceLoader.loadServices(NetControllerCenterService.class, NetControllerCenterService.SERVICE_KEY);
                    if (services != null && !services.isEmpty()) {
                        instance = services.get(0);
                    } else {
                        instance = new NetControllerCenterService();
                    }
                    initialized = true;
                }
            }
        }
        return instance;
    }
    /**
     * Returns Integer.MAX_VALUE, the largest int, unless a patch answers through PatchProxy;
     * nothing in this class compares order values.
     */
    public int getOrder() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3414431)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 3414431);
        }
        return Integer.MAX_VALUE;
    }
    /**
     * A compile-time constant, so getInstance can use it even though it is declared below that
     * method.
     */
    private static final String SERVICE_KEY = "mt_net_controller_center_service_key";

    static {
        com.meituan.android.paladin.a.c(-2862675294127181432L);
    }
}
