/*
 * Sends one "pdt" analytics event per call, pairing the caller's time value with the current
 * network type from PlatformHelperWrapper.
 */
package com.sankuai.xm.base;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.extendwrapper.DataReporterWrapper;
import com.sankuai.xm.extendwrapper.PlatformHelperWrapper;

import java.util.HashMap;
import java.util.Map;

public class PingStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("34e71b35f76ce70a65882ba0ad2ac893");
    }

    public static void doReport(long time) {
        Object[] args = {new Long(time)};
        ChangeQuickRedirect changeQuickRedirect = PingStatistics.changeQuickRedirect;
        // If PatchProxy has a replacement registered for doReport, the call is forwarded there and
        // the report below is not sent.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "8ef28f579fd27199c40c222136c2642d",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "8ef28f579fd27199c40c222136c2642d");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("net", PlatformHelperWrapper.getInstance().getNetType());
        // The value is reported exactly as passed, with no unit conversion or validation.
        params.put("time", time);
        DataReporterWrapper.getInstance().reportEvent("pdt", params);
    }
}
