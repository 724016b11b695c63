/*
 * Wraps the MonitorUtils reporting calls so each event map is copied and tagged with serviceid "4"
 * and, when present, the current trace id before being passed on. reportActive keeps, per type,
 * the last date-plus-app-version string in shared preferences and sends a real-time "active" event
 * only when that string changes.
 */
package com.sankuai.xm.monitor;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.monitor.elephant.ElephantMonitorService;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MonitorSDKUtils extends MonitorUtils {
    static {
        a.c(1126060392251470160L);
    }

    /**
     * Works on a copy, so the caller's map is never changed; a null info yields a map holding only
     * the tags. A serviceid already in info is overwritten with "4", and a trace id of 0 counts as
     * absent.
     */
    private static Map<String, Object> addSDKInfo(Map<String, Object> info) {
        Map<String, Object> map = new HashMap<>();
        if (info != null) {
            map.putAll(info);
        }
        map.put("serviceid", "4");
        long traceId = Tracing.getTraceId();
        if (traceId != 0) {
            map.put("traceid", traceId);
        }
        return map;
    }

    /**
     * 通用的异步事件(serviceId = 4)
     *
     * @param event 父事件
     */
    public static void logEvent(String event) {
        logEvent(event, null);
    }

    /**
     * 通用的异步事件(serviceId = 4)
     *
     * @param event 父事件
     * @param key   子事件
     * @param value 值
     */
    public static void logEvent(String event, String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        // Wraps the single pair in a map so this form goes through the same tagging path as the
        // map overload.
        map.put(key, value);
        logEvent(event, map);
    }

    /**
     * 通用的异步事件(serviceId = 4)
     *
     * @param event 父事件
     * @param info  子事件和值
     */
    public static void logEvent(String event, Map<String, Object> info) {
        MonitorUtils.logEvent(event, addSDKInfo(info));
    }

    public static void asyncLogEventEnd(String event, String key, Map<String, Object> info) {
        MonitorUtils.asyncLogEventEnd(event, key, addSDKInfo(info));
    }

    /**
     * 通用的异步错误事件(serviceId = 4)
     *
     * @param event 事件
     * @param info  值
     */
    public static void logErrorEvent(String event, Map<String, Object> info) {
        MonitorUtils.logErrorEvent(event, addSDKInfo(info));
    }

    /**
     * 通用的实时事件(serviceId = 4)
     *
     * @param event 事件
     * @param info  1级子事件和2级子事件
     */
    public static void logRealTimeEvent(String event, Map<String, Object> info) {
        MonitorUtils.logRealTimeEvent(event, addSDKInfo(info));
    }

    /**
     * 上报激活事件，每天（及每个应用版本）上报一次
     *
     * @param type init 或 connect
     */
    public static void reportActive(String type) {
        ElephantSharedPreference sp = ElephantSharedPreference.getInstance();
        // The empty default makes the first call for a type always differ from any non-empty ver.
        String value = sp.getString(type, "");
        String ver = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            ver = simpleDateFormat.format(System.currentTimeMillis());
            // Builds "yyyyMMdd_appVersion", so a new day or a new app version gives a new string;
            // if this line throws, ver keeps only the date part.
            ver = ver + "_" + ElephantMonitorService.getInstance().getEnvInfo().getAppVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty ver means date formatting failed, and then nothing is reported or stored.
        if (!TextUtils.isEmpty(ver) && !value.equals(ver)) {
            Map<String, Object> map = new HashMap<>();
            // Any type other than "init" is reported as "connect" but stored under its own key.
            if ("init".equals(type)) {
                map.put("init", 0);
            } else {
                map.put("connect", 0);
            }
            map.put("serviceid", "4");
            logRealTimeEvent("active", map);
            // apply writes in the background; the stored string suppresses further reports until
            // the day or version changes.
            ElephantSharedPreference.getInstance().edit().putString(type, ver).apply();
        }
    }
}
