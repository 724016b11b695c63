/*
 * Reports the outcome of one connection attempt to a server address as an "ip_selector_fallback"
 * event. reportIPAddress builds a parameter map of the network check, app state, host and port,
 * IPv6 and fallback flags, optional elapsed time and the result. It then passes the map to the
 * shared data reporter.
 */
package com.sankuai.xm.base;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.extendwrapper.DataReporterWrapper;
import com.sankuai.xm.extendwrapper.PlatformHelperWrapper;
import com.sankuai.xm.login.CoreStateManager;
import com.sankuai.xm.login.manager.lvs.Address;
import com.sankuai.xm.login.manager.lvs.IPSelector;

import java.util.HashMap;
import java.util.Map;

public class IPSelectorStatisticsContext extends BaseStatisticsContext {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("a62673b661765c2d8ecf802d8ec36cc6");
    }

    public void reportIPAddress(Address address, boolean isSuccess) {
        // The boolean is boxed as a Byte of 1 or 0 so it can travel in the patch argument array.
        Object[] args = {address, new Byte(isSuccess ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = IPSelectorStatisticsContext.changeQuickRedirect;
        // Hands the call to a hot-fix patch when one is installed
        if (PatchProxy.isSupport(args, this, redirect, false, "baea7fb81fd4d823691f8a0d0dd7a3a5",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "baea7fb81fd4d823691f8a0d0dd7a3a5");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("detect", PlatformHelperWrapper.getInstance().detectNetwork());
        params.put("appstate", CoreStateManager.getAppState());
        params.put("host", IPSelector.getConnectIp(address) + ":" + (int) address.getPort());
        params.put("status", IPSelector.isIpv6Connect(address) ? 1 : 0);
        params.put("fallback", address.isFallback() ? 1 : 0);
        // A zero back time means none is recorded, and the key is left out then; subtracting zero
        // would report the whole current epoch time.
        if (getBackTime() != 0L) {
            params.put("backtime", System.currentTimeMillis() - getBackTime());
        }
        // The result is the string "1" or "0", while status and fallback are the integers 1 or 0.
        params.put("result", isSuccess ? "1" : "0");
        DataReporterWrapper.getInstance().reportEvent("ip_selector_fallback", params);
    }
}
