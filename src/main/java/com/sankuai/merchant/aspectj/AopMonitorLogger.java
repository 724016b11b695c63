/*
 * Turns monitoring events into Babel log entries, with report and reportImmediately both going
 * through send and differing only in the immediately flag. send copies the event's pi_ fields into
 * a tag map, adds the flag to the event's extra data, turns that extra data into a JSONObject, and
 * then logs it in one of two ways. Any failure along the way is swallowed, so reporting never
 * crashes the caller.
 */
package com.sankuai.merchant.aspectj;

import com.google.gson.Gson;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.EventReporter;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 切面的monitor的日志格式化
 */
public class AopMonitorLogger implements EventReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResources.register("8f352ec6fb19f48614754f0c14612875");
    }

    public AopMonitorLogger() {
    }


    /**
     * Static, so every instance shares this one Gson for both the extra-data conversion and the
     * whole-event serialization.
     */
    public static Gson gson = new Gson();

    @Override
    public void report(BaseMonitorEvent event) {
        // If PatchProxy reports a replacement for this method, the call is handed to it and the
        // body below is skipped; the same check opens every method here.
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 3427515)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 3427515);
            return;
        }
        send(event, false);
    }

    @Override
    public void reportImmediately(BaseMonitorEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 13049193)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 13049193);
            return;
        }
        send(event, true);
    }


    private void send(BaseMonitorEvent event, boolean immediately) {
        if (PatchProxy.isSupport(new Object[]{event, new Byte(immediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7943377)) {
            PatchProxy.accessDispatch(new Object[]{event, new Byte(immediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 7943377);
            return;
        }
        // Immediate and queued events are both logged under this one fixed label.
        String monitorLable = "merchant_android";

        try {
            HashMap<String, Object> lxTag = new HashMap<>();
            lxTag.put("pi_userid", event.getPi_userid());
            lxTag.put("pi_usertoken", event.getPi_usertoken());
            lxTag.put("pi_uuid", event.getPi_uuid());
            lxTag.put("pi_type", event.getPi_type());
            lxTag.put("pi_poiid", event.getPi_poiid());
            lxTag.put("pi_time", event.getPi_time());
            lxTag.put("pi_page", event.getPi_page());
            lxTag.put("pi_trace", event.getPi_trace());
            lxTag.put("pi_deviceid", event.getPi_deviceid());
            // Set before any serialization, so the flag appears in pi_extra and also in the
            // whole-event JSON sent by the immediate path.
            event.addExtra("pi_immediately", immediately);
            String extra = gson.toJson(event.getPi_extra());
            // Round-trips through a Gson string so the tag holds a JSONObject rather than a Java
            // object; a null extra serializes to "null", the JSONObject constructor throws, and
            // the event is dropped by the catch.
            lxTag.put("pi_extra", new JSONObject(extra));
            // Immediate events send the full event JSON as the message through logRT, while queued
            // ones send an empty message and rely only on the tag map.
            if (immediately) {
                Babel.logRT(monitorLable, gson.toJson(event), lxTag);
            } else {
                Babel.log(monitorLable, "", lxTag);
            }
        } catch (Throwable ignore) {
            // 监控上报不要让程序Crash了
        }
    }

}
