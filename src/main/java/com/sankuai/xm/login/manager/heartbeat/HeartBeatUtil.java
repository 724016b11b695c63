/*
 * Builds a tag for the current network by joining the platform service's APN name and local IP
 * with an underscore, and returns null if either part is empty.
 */
package com.sankuai.xm.login.manager.heartbeat;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.TextUtils;

public class HeartBeatUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8334233784462169472L);
    }

    /**
     * 获取当前网络标识(apn_ip)
     */
    public static String getNetworkTag() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 1671137)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 1671137);
        }
        String apn = ServiceManager.platformService().getAPNName(true);
        String ip = ServiceManager.platformService().getLocalIP();
        if (TextUtils.isEmpty(apn) || TextUtils.isEmpty(ip)) {
            return null;
        }
        return apn + "_" + ip;
    }

}
