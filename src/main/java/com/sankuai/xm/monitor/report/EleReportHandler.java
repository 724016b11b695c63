/*
 * Turns a named event and its value map into a ReportBean of type "ele" whose value is a JSON
 * string. convertToReportBean picks the event time, either from a "ts_preset" entry or from the
 * clock. It builds a request id from that time and a random number, then hands both to getJson.
 * getJson takes expid and serviceid out of the map, sets uid from the monitor's environment info
 * unless the map supplies one, and lifts a trace id to the top level. It returns null when the
 * environment info is missing or any step throws, and the caller's map loses the keys it removes.
 */
package com.sankuai.xm.monitor.report;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.ElephantEnvInfo;
import com.sankuai.xm.monitor.elephant.ElephantMonitorService;
import com.sankuai.xm.monitor.report.db.ReportBean;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EleReportHandler implements ReportHandler<String, Map<String, Object>> {

    /**
     * Keys of the top-level report JSON, plus the control entries read from and removed from the
     * caller's value map.
     */
    public static class EventKey {
        public static final String TS = "ts";
        public static final String TS_PRESET = "ts_preset";
        public static final String NM = "nm";
        public static final String VAL = "val";
        public static final String EXPID = "expid";
        public static final String TRACEID = "traceid";
        public static final String REQUESTID = "rqid";
        public static final String SERVICEID = "serviceid";
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Created on first use by obtainSecureRandom and then reused for every request id.
     */
    public SecureRandom mRandom;

    private SecureRandom obtainSecureRandom() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9650501)) {
            return (SecureRandom) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9650501);
        }
        // The null check is repeated inside the lock so that a thread which waited for the lock
        // does not replace a generator another thread already built.
        if (mRandom == null) {
            synchronized (this) {
                if (mRandom == null) {
                    // Seeded with the bytes of the current millisecond time written as decimal
                    // text.
                    mRandom = new SecureRandom(Long.toString(System.currentTimeMillis()).getBytes());
                }
            }
        }
        return mRandom;
    }

    /**
     * Result holds nm, ts, val, expid, rqid and serviceid, plus traceid only when a nonzero trace
     * id is found.
     */
    public JSONObject getJson(String requestId, String name, Map<String, Object> val, long time) {
        if (PatchProxy.isSupport(new Object[]{requestId, name, val, time}, this, changeQuickRedirect, 6196450)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{requestId, name, val, time}, this, changeQuickRedirect, 6196450);
        }
        try {
            ElephantEnvInfo elephantEnvInfo = ElephantMonitorService.getInstance().getEnvInfo();
            if (elephantEnvInfo == null) {
                MLog.i("EleReportHandler", "EleReportHandler::getJson:: env info is null");
                return null;
            }

            String expId = "";
            int serviceId = -1;

            //从map里面拿出来
            if (val != null && val.containsKey(EleReportHandler.EventKey.EXPID)) {
                expId = (String) val.remove(EleReportHandler.EventKey.EXPID);
            }
            if (val != null && val.containsKey(EleReportHandler.EventKey.SERVICEID)) {
                Object serviceObj = val.remove(EleReportHandler.EventKey.SERVICEID);
                // Only an Integer or a numeric String is accepted, so "7" becomes 7; any other
                // type, or a string such as "abc" that fails to parse, is logged and leaves
                // serviceId at -1.
                if (serviceObj instanceof Integer) {
                    serviceId = (int) serviceObj;
                } else if (serviceObj instanceof String) {
                    try {
                        serviceId = Integer.parseInt((String) serviceObj);
                    } catch (Exception e) {
                        MLog.e("EleReportHandler", "EleReportHandler::getJson:: serviceId:" + serviceId + " obj=" + serviceObj + " " + e.getMessage());
                    }
                } else {
                    MLog.i("EleReportHandler", "EleReportHandler::getJson:: no cast " + serviceObj);
                }
            } else {
                MLog.i("EleReportHandler", "EleReportHandler::getJson:: no contains serviceid key=" + name);
            }

            long uid = elephantEnvInfo.getUid();

            Map<String, Object> map = new HashMap<>();
            long traceId = 0;
            if (val != null && !val.isEmpty()) {
                //上报有uid，则用上报的uid，没有则用统计上报参数的uid
                map.putAll(val);
                if (val.get("uid") != null) {
                    uid = (long) val.get("uid");
                }
                // For events named "trace" the trace id comes from the "id" entry, cast to long;
                // if that cast throws, the outer catch makes the method return null.
                if (name.equals("trace")) {
                    Object id = val.get("id");
                    if (id != null) {
                        traceId = (long) id;
                    } else {
                        traceId = 0;
                    }
                }
            }

            // Ensures val always carries uid, taken from the map when it held a non-null uid and
            // otherwise from environment info.
            map.put("uid", uid);

            JSONObject valObj = new JSONObject();
            if (!map.isEmpty()) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    valObj.put(entry.getKey(), entry.getValue());
                    // A "traceid" entry is used only when no trace id was found yet, e.g. name "x"
                    // with traceid 42L gives traceId 42.
                    if (TextUtils.equals("traceid", entry.getKey()) && traceId == 0 && entry.getValue() != null) {
                        traceId = (long) entry.getValue();
                    }
                }
                // A positive trace id moves out of val to the top-level traceid key; a negative
                // one stays in val and is also copied to the top level.
                if (traceId > 0) {
                    valObj.remove("traceid");
                }
            }

            JSONObject obj = new JSONObject();
            obj.put(EleReportHandler.EventKey.NM, name);
            obj.put(EleReportHandler.EventKey.TS, time);
            obj.put(EleReportHandler.EventKey.VAL, valObj);
            obj.put(EleReportHandler.EventKey.EXPID, expId);
            obj.put(EleReportHandler.EventKey.REQUESTID, requestId);
            obj.put(EleReportHandler.EventKey.SERVICEID, serviceId);
            if (traceId != 0) {
                obj.put(EleReportHandler.EventKey.TRACEID, traceId);
            }
            return obj;
        } catch (Exception e) {
            MLog.e("EleReportHandler", e);
        }
        return null;
    }

    /**
     * Returns null whenever getJson does, so no bean is produced without environment info.
     */
    @Override
    public ReportBean convertToReportBean(String name, Map<String, Object> val) {
        if (PatchProxy.isSupport(new Object[]{name, val}, this, changeQuickRedirect, 3245294)) {
            return (ReportBean) PatchProxy.accessDispatch(new Object[]{name, val}, this, changeQuickRedirect, 3245294);
        }
        long time = System.currentTimeMillis();
        // A ts_preset whose text parses to a positive long replaces the current time; it is
        // removed either way so it never reaches the JSON.
        if (val != null && val.containsKey(EleReportHandler.EventKey.TS_PRESET)) {
            Object tsPreset = val.remove(EleReportHandler.EventKey.TS_PRESET);
            Long timeTemp = TextUtils.parseLong("" + tsPreset);
            if (timeTemp != null && timeTemp > 0) {
                time = timeTemp;
            }
        }
        // The time, an underscore and a random value from 0 to 99999, e.g. time 1234 with draw 567
        // gives "1234_567"; the same id goes into the JSON and into value1.
        String requestId = time + "_" + obtainSecureRandom().nextInt(100000);
        long finalTime = time;
        JSONObject json = getJson(requestId, name, val, finalTime);
        if (json != null) {
            ReportBean reportBean = new ReportBean();
            reportBean.name = name;
            reportBean.value = json.toString();
            reportBean.time = finalTime;
            reportBean.type = "ele";
            reportBean.value1 = requestId;
            return reportBean;
        }
        return null;
    }

    /**
     * Passed to the PatchProxy check that opens each method of the outer class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6511273472287128641L);
    }
}
