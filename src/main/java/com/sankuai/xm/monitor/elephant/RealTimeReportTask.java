/*
 * Sends a single ReportEvent as a real-time report. getJson wraps the event together with app,
 * device and SDK fields read from ElephantMonitorService's environment info, and run calls the
 * inherited report(), which works alongside getUrl and getJson. Each method first asks PatchProxy
 * whether it supports the call; if it does, the call goes to PatchProxy.accessDispatch and the
 * method's own body is skipped.
 */
package com.sankuai.xm.monitor.elephant;

import com.sankuai.xm.monitor.ElephantEnvInfo;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.elephant.db.ReportEvent;

import org.json.JSONArray;
import org.json.JSONObject;

public class RealTimeReportTask extends AbstractReportTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The one event this task sends. It is set only in the constructor and has its uid filled in
     * by getJson.
     */
    private ReportEvent event;

    public RealTimeReportTask(ReportEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "54a379e4feddd4c25e20e33c269290a9", 4611686018427387904L, new Class[]{ReportEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "54a379e4feddd4c25e20e33c269290a9", new Class[]{ReportEvent.class}, Void.TYPE);
        } else {
            this.event = event;
        }
    }

    @Override
    public String getUrl() {
        return "https://report.example/events/api/sdk/v1/xm";
    }

    @Override
    public JSONObject getJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d6d26d05c21f305114eff8b0bf69c3a8", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d6d26d05c21f305114eff8b0bf69c3a8", new Class[0], JSONObject.class);
        }
        // Stays null when no environment info is available or when any put or event call throws,
        // and null is then returned. The exception is only logged.
        JSONObject obj = null;
        try {
            ElephantEnvInfo info = ElephantMonitorService.getInstance().getEnvInfo();
            if (info != null) {
                obj = new JSONObject();
                obj.put("ai", info.getAppId());
                obj.put("did", info.getDeviceId());
                obj.put("dm", info.getDeviceModel());
                obj.put("dtk", "");
                obj.put("pv", Build.VERSION.RELEASE);
                obj.put("pt", "Android");
                obj.put("manuf", info.getManufacturer());
                obj.put("av", info.getAppVersion());
                obj.put("sv", info.getSdkVersion());
                obj.put("an", info.getAppName());
                // Writes the current uid into the event before the event is serialized below, so
                // the event's JSON carries the uid.
                event.updateLogValue("uid", info.getUid());

                // The events array in the payload holds exactly this one event.
                JSONArray array = new JSONArray();
                array.put(event.getJsonObject());
                obj.put("events", array);
            }
        } catch (Exception e) {
            MLog.e(this, "RealTimeReportTask.run.getJson,e=" + e.getMessage());
        }
        return obj;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "226f88eea78505fca7c908d8f50630f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "226f88eea78505fca7c908d8f50630f5", new Class[0], Void.TYPE);
            return;
        }
        // Any exception from report() is printed and swallowed, so it never escapes run.
        try {
            report();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
