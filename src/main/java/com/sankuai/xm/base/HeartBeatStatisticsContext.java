/*
 * Builds and sends "heartbeat" events that describe ping results, adding the current network type,
 * app state, APN name and a network detection result. Both methods fill the same keys and use the
 * same reporter; the smart-ping variant also adds a status entry, which a forced report overrides.
 * Each method first offers the call to the patch redirect and returns early if the patch takes it.
 */
package com.sankuai.xm.base;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.extendwrapper.DataReporterWrapper;
import com.sankuai.xm.extendwrapper.PlatformHelperWrapper;
import com.sankuai.xm.login.CoreStateManager;

import java.util.HashMap;

public class HeartBeatStatisticsContext {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("4782a59bb6e92bb787b41d1bddcc13cd");
    }

    public void logSmartPingEvent(int result, String msg, int interval, boolean forceStatus, int status) {
        // Primitive arguments are boxed for the patch check, and the boolean is passed as a Byte
        // of 1 or 0.
        Object[] args = {new Integer(result), msg, new Integer(interval), new Byte(forceStatus ? (byte) 1 : 0), new Integer(status)};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "209701afedd46e10d4e8895b8ba81ce5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "209701afedd46e10d4e8895b8ba81ce5");
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result", result);
        hashMap.put("msg", msg);
        hashMap.put("interval", interval);
        hashMap.put("net", PlatformHelperWrapper.getInstance().getNetType());
        // Network type and app state are read when this method is called, not taken from the ping
        // itself.
        hashMap.put("appstate", CoreStateManager.getAppState());
        // a forced report always carries status 2
        if (forceStatus) {
            status = 2;
        }
        // For example, status 0 with forceStatus true is reported as 2; with forceStatus false it
        // stays 0.
        hashMap.put("status", status);
        String apnName = PlatformHelperWrapper.getInstance().getAPNName(false);
        // An empty APN name is replaced with "unKnown", so the apn key always gets a readable
        // value.
        hashMap.put("apn", TextUtils.isEmpty(apnName) ? "unKnown" : apnName);
        hashMap.put("detect", PlatformHelperWrapper.getInstance().detectNetwork());
        DataReporterWrapper.getInstance().reportEvent("heartbeat", hashMap);
    }

    public void logFixedPingEvent(int result, String msg, int interval) {
        Object[] args = {new Integer(result), msg, new Integer(interval)};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, quickRedirect, false, "afea94521115d43547a81eab1a867759", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, quickRedirect, false, "afea94521115d43547a81eab1a867759");
            return;
        }
        // Fills the same entries as the smart-ping event except status, which fixed pings do not
        // report.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result", result);
        hashMap.put("msg", msg);
        hashMap.put("interval", interval);
        hashMap.put("net", PlatformHelperWrapper.getInstance().getNetType());
        hashMap.put("appstate", CoreStateManager.getAppState());
        String apnName = PlatformHelperWrapper.getInstance().getAPNName(false);
        hashMap.put("apn", TextUtils.isEmpty(apnName) ? "unKnown" : apnName);
        hashMap.put("detect", PlatformHelperWrapper.getInstance().detectNetwork());
        DataReporterWrapper.getInstance().reportEvent("heartbeat", hashMap);
    }
}
