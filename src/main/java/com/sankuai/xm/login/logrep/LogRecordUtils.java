package com.sankuai.xm.login.logrep;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records events of the connection layer into LogReportService, under the current log session.
 * An async event is timed from asyncLogEventStart to asyncLogEventEnd (same event and key) and
 * recorded with the elapsed milliseconds as "time"; a cancelled one is dropped.
 */
public class LogRecordUtils {

    private static final Map<String, Long> sAsyncStarts = new ConcurrentHashMap<>();

    public static void logEvent(String event) {
        logEvent(event, new HashMap<String, Object>());
    }

    public static void logEvent(String event, String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        logEvent(event, map);
    }

    public static void logEvent(String event, Map<String, Object> values) {
        LogReportService service = LogReportService.getInstance();
        if (service != null) {
            service.logEvent(event, values == null ? new HashMap<String, Object>() : values);
        }
    }

    public static String getCurrentLogSessionId() {
        return LogReportService.getCurrentSessionId();
    }

    /** Starts a new log session; later events are recorded under its id. */
    public static void startNewLogSession() {
        LogReportService.setCurrentSessionId(UUID.randomUUID().toString());
    }

    public static void asyncLogEventStart(String event, String key) {
        sAsyncStarts.put(event + "#" + key, System.currentTimeMillis());
    }

    public static boolean asyncLogEventExist(String event, String key) {
        return sAsyncStarts.containsKey(event + "#" + key);
    }

    public static void asyncLogEventCancel(String event, String key) {
        sAsyncStarts.remove(event + "#" + key);
    }

    public static void asyncLogEventEnd(String event, String key, Map<String, Object> values) {
        Long start = sAsyncStarts.remove(event + "#" + key);
        if (start == null) {
            return;
        }
        Map<String, Object> map = values == null ? new HashMap<String, Object>() : new HashMap<>(values);
        map.put("time", System.currentTimeMillis() - start);
        logEvent(event, map);
    }
}
