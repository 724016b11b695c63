/*
 * Sends a single `ReportEvent` as one upload. `getJson` wraps the event with app and device
 * details taken from the monitor service's environment and stamps the current uid into the event.
 * `run` calls the shared `report` once and only prints any exception.
 */
package com.sankuai.xm.monitor.elephant;

import com.sankuai.xm.monitor.ElephantEnvInfo;

import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.elephant.db.ReportEvent;

import org.json.JSONArray;
import org.json.JSONObject;

public class ErrorReportTask extends AbstractReportTask{

    /**
     * Changed by `getJson`, which writes the uid into it on each call.
     */
    private ReportEvent event;

    public ErrorReportTask(ReportEvent event){
        this.event = event;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10:8020/events/api/sdk/v1/xm";
    }

    @Override
    public JSONObject getJson() {
        JSONObject data = null;
        try {
            // With no environment, null is returned and `report` sends nothing. An exception after
            // `data` is created is logged, and the partly filled object is returned.
            ElephantEnvInfo env = ElephantMonitorService.getInstance().getEnvInfo();
            if (env != null) {
                data = new JSONObject();
                data.put("ai", env.getAppId());
                data.put("did", env.getDeviceId());
                data.put("dm", env.getDeviceModel());
                data.put("dtk", "");
                // Platform version comes from the running device, whereas `LogReportTask` reads it
                // from the log file name.
                data.put("pv", android.os.Build.VERSION.RELEASE);
                data.put("pt", "Android");
                data.put("manuf", env.getManufacturer());
                data.put("av", env.getAppVersion());
                data.put("sv", env.getSdkVersion());
                data.put("an", env.getAppName());
                // The uid is written into the event before it is serialised, so the sent event
                // carries the environment's current uid.
                event.updateLogValue("uid",env.getUid());
                JSONArray jsonArray = new JSONArray();
                // The `events` array always holds exactly this one event.
                jsonArray.put(event.getJsonObject());
                data.put("events", jsonArray);
            }
        } catch (Exception e) {
            MLog.e(this, "ErrorReportTask.run.getJson,e=" + e.getMessage());
        }
        return data;
    }

    @Override
    public void run() {
        try {
            // The boolean result is ignored and nothing is retried.
            report();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
