/*
 * Builds label maps for two network-quality events and hands each to the DataReportMagicWrapper
 * singleton under a fixed event name. Both methods are static and keep no state between calls.
 * Each first checks PatchProxy against the shared changeQuickRedirect. When that check reports
 * support, each forwards its boxed arguments to accessDispatch and skips its own body.
 */
package com.sankuai.xm.login.ipspeed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.extendwrapper.DataReportMagicWrapper;
import com.sankuai.xm.login.manager.lvs.Address;
import com.sankuai.xm.login.manager.lvs.IPSelector;

import java.util.HashMap;
import java.util.Map;

public class IPSpeedStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportIPTestResult(Address address, boolean result, long time, int netType, String ip, long backTime) {
        // Arguments are boxed into objArr in declaration order for the PatchProxy check, with the
        // boolean carried as a Byte 1 or 0.
        Object[] objArr = {address, new Byte(result ? (byte) 1 : (byte) 0), new Long(time), new Integer(netType), ip, new Long(backTime)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5e4158b27ada47097f699548b277a240", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5e4158b27ada47097f699548b277a240");
            return;
        }
        Map<String, Object> labels = new HashMap<>();
        // Success is reported as 0 and failure as 1, so a true result yields 0.
        labels.put("result", result ? 0 : 1);
        labels.put("ip", IPSelector.getConnectIp(address));
        labels.put("port", address.getPort());
        // status is 1 when IPSelector.isIpv6Connect accepts the address and 0 otherwise. The ip
        // label comes from IPSelector.getConnectIp, not from the ip parameter, which is stored
        // under host.
        labels.put("status", IPSelector.isIpv6Connect(address) ? 1 : 0);
        labels.put("time", time);
        labels.put("net", netType);
        labels.put("host", ip);
        labels.put("backtime", backTime);
        DataReportMagicWrapper.getInstance().logEvent("ip_speed_test", labels);
    }

    public static void reportNetSwitchFrequency(String connectIp, int connecktIpSize, String fixConnectIp, int fixConnectIpSize, boolean isBackground) {
        Object[] objArr = {connectIp, new Integer(connecktIpSize), fixConnectIp, new Integer(fixConnectIpSize), new Byte(isBackground ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b654fdf934f0ee6d42d47ab9b10959e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b654fdf934f0ee6d42d47ab9b10959e2");
            return;
        }
        Map<String, Object> labels = new HashMap<>();
        // Labels map onto parameters as host=connectIp, limit=connecktIpSize, ip=fixConnectIp and
        // net=fixConnectIpSize.
        labels.put("host", connectIp);
        labels.put("limit", Integer.valueOf(connecktIpSize));
        labels.put("ip", fixConnectIp);
        labels.put("net", Integer.valueOf(fixConnectIpSize));
        // appstate is 0 when isBackground is true and 1 otherwise.
        labels.put("appstate", isBackground ? 0 : 1);
        DataReportMagicWrapper.getInstance().logEvent("net_switch_frequency", labels);
    }
}
