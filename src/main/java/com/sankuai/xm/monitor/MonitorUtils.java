package com.sankuai.xm.monitor;

import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.elephant.ElephantMonitorService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reports monitoring events of the IM SDK to ElephantMonitorService. Until that service is created
 * the events are only logged. An async event is timed from asyncLogEventStart to asyncLogEventEnd
 * (same event and key) and reported with the elapsed milliseconds as "time".
 */
public class MonitorUtils {

    private static final String TAG = "MonitorUtils";
    private static final Map<String, Long> sAsyncStarts = new ConcurrentHashMap<>();

    public static void logEvent(String event) {
        logEvent(event, null);
    }

    public static void logEvent(String event, Map<String, Object> info) {
        ElephantMonitorService service = service(event);
        if (service != null) {
            service.logEvent(event, info);
        }
    }

    public static void logErrorEvent(String event, Map<String, Object> info) {
        ElephantMonitorService service = service(event);
        if (service != null) {
            service.logErrorEvent(event, info);
        }
    }

    public static void logRealTimeEvent(String event, Map<String, Object> info) {
        ElephantMonitorService service = service(event);
        if (service != null) {
            service.logRealTimeEvent(event, info);
        }
    }

    public static void logTrafficEvent(String event, Map<String, Object> info) {
        ElephantMonitorService service = service(event);
        if (service != null) {
            service.logTrafficEvent(event, info);
        }
    }

    public static void asyncLogEventStart(String event, String key) {
        sAsyncStarts.put(event + "#" + key, System.currentTimeMillis());
    }

    /** Reports event with the time since its start; an end without a start is not reported. */
    public static void asyncLogEventEnd(String event, String key, Map<String, Object> info) {
        Long start = sAsyncStarts.remove(event + "#" + key);
        if (start == null) {
            MLog.w(TAG, "asyncLogEventEnd without start: %s %s", event, key);
            return;
        }
        Map<String, Object> map = info == null ? new HashMap<String, Object>() : new HashMap<>(info);
        map.put("time", System.currentTimeMillis() - start);
        logEvent(event, map);
    }

    private static ElephantMonitorService service(String event) {
        try {
            return ElephantMonitorService.getInstance();
        } catch (Exception e) {
            MLog.i(TAG, "monitor not created, event %s not reported", event);
            return null;
        }
    }
}
