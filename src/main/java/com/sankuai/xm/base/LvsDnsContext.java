/*
 * Reports DNS resolution outcomes as "lvs_dns" analytics events through the shared
 * DataReporterWrapper. Each static method builds a new parameter map that pairs a result code and
 * host with the current network from PlatformHelperWrapper, then sends it in a single reportEvent
 * call; no state is kept between calls.
 */
package com.sankuai.xm.base;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.extendwrapper.DataReporterWrapper;
import com.sankuai.xm.extendwrapper.PlatformHelperWrapper;

import java.util.HashMap;
import java.util.Map;

public class LvsDnsContext {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("9b82a38c4f8491c22c68d2f10b4e7367");
    }
    /**
     * Result codes a caller can pass to reportDnsError; reportDnsSuccess writes the literal 0,
     * which is the value SUCCESS starts with.
     */
    public static int SUCCESS = 0;
    public static int EXCEPTION = 1;
    public static int EMPTY = 2;

    public static void reportDnsSuccess(String host) {
        Object[] args = {host};
        ChangeQuickRedirect changeQuickRedirect = LvsDnsContext.changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the call is forwarded to it and
        // the body below is skipped.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "7e91d6f8c1d5b27ea8239d9a1d1bcef9",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "7e91d6f8c1d5b27ea8239d9a1d1bcef9");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("result", 0);
        params.put("net", PlatformHelperWrapper.getInstance().detectNetwork());
        // A success has no error text, so msg carries the APN name here; reportDnsError puts the
        // APN under its own "apn" key instead.
        params.put("msg", PlatformHelperWrapper.getInstance().getAPNName(false));
        params.put("host", host);
        DataReporterWrapper.getInstance().reportEvent("lvs_dns", params);
    }

    public static void reportDnsError(int result, String msg, String host) {
        Object[] args = {new Integer(result), msg, host};
        ChangeQuickRedirect changeQuickRedirect = LvsDnsContext.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "61d451e1e1223953528835bb9ab52060",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "61d451e1e1223953528835bb9ab52060");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The caller's code is stored as given, with no range check against the constants above.
        params.put("result", result);
        params.put("net", PlatformHelperWrapper.getInstance().detectNetwork());
        params.put("msg", msg);
        params.put("apn", PlatformHelperWrapper.getInstance().getAPNName(false));
        params.put("host", host);
        DataReporterWrapper.getInstance().reportEvent("lvs_dns", params);
    }
}
