/*
 * Turns monitor start and end events into Babel log calls under the "merchant_android" tag. Both
 * listener callbacks go to reportEvent and differ only in the flag: start sends a plain log, while
 * end sends logRT with the whole event as JSON. The event's user, device, page and trace fields
 * become flat parameters, and its extras are nested as one JSON object.
 */
package com.sankuai.merchant.aspectj;

import com.google.gson.Gson;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.MonitorListener;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 将监控事件通过Babel上报
 */
public class AopMonitorReporter implements MonitorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("8f352ec6fb19f48614754f0c14612875");
    }

    /**
     * One Gson instance is shared by every report from every listener instance.
     */
    private static Gson gson = new Gson();

    @Override
    public void onEventStart(BaseMonitorEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a Robust patch is loaded for this method, isSupport is true and the patched body
        // runs instead; otherwise the event is reported with the flag false.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cbd4bd96deb0e99eff9806c2c18f26e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cbd4bd96deb0e99eff9806c2c18f26e8");
        } else {
            reportEvent(event, false);
        }
    }

    @Override
    public void onEventEnd(BaseMonitorEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "20b98573a4e75607e7a4ec17d65e185b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "20b98573a4e75607e7a4ec17d65e185b");
        } else {
            reportEvent(event, true);
        }
    }

    private void reportEvent(BaseMonitorEvent event, boolean rt) {
        Object[] objArr = {event, new Byte(rt ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "803c9f8c642d45edf9084e142cc5ccd5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "803c9f8c642d45edf9084e142cc5ccd5");
            return;
        }
        // Any Throwable from building or sending the report is swallowed, so a failed report never
        // reaches the code that raised the event.
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("pi_userid", event.getPi_userid());
            params.put("pi_usertoken", event.getPi_usertoken());
            params.put("pi_uuid", event.getPi_uuid());
            params.put("pi_type", event.getPi_type());
            params.put("pi_poiid", event.getPi_poiid());
            params.put("pi_time", event.getPi_time());
            params.put("pi_page", event.getPi_page());
            params.put("pi_trace", event.getPi_trace());
            params.put("pi_deviceid", event.getPi_deviceid());
            // The flag is added to the extras before they are serialized below, so it appears
            // inside pi_extra and, for end events, in the full event JSON too.
            event.addExtra("pi_immediately", rt);

            // Extras go through Gson and then org.json so that params holds a JSONObject. If
            // getPi_extra returns null, Gson gives the string "null", the JSONObject constructor
            // throws, and nothing is logged.
            String extraJsonStr = gson.toJson(event.getPi_extra());
            JSONObject extraJsonObj = new JSONObject(extraJsonStr);
            params.put("pi_extra", extraJsonObj);
            if (rt) {
                String eventJsonStr = gson.toJson(event);
                Babel.logRT("merchant_android", eventJsonStr, params);
            } else {
                Babel.log("merchant_android", "", params);
            }
        } catch (Throwable t) {
        }
    }
}
