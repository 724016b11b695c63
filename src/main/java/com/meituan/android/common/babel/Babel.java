package com.meituan.android.common.babel;

import android.content.Context;

import com.meituan.android.common.kitefly.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Babel, the monitoring log SDK. log() queues a record for the batch report, logRT() for the
 * real-time one. The report server is not reached from this build: records are kept in an
 * in-memory log of the last MAX_LOGS (logs()) and written to the platform log when debugging.
 */
public final class Babel {

    public static final int MAX_LOGS = 500;
    public static final long DEFAULT_RT_INTERVAL = 5_000L;
    public static final long DEFAULT_NRT_INTERVAL = 60_000L;

    private static volatile Context sContext;
    private static volatile BabelConfig sConfig;
    private static volatile boolean sMock;
    private static volatile long sRtInterval = DEFAULT_RT_INTERVAL;
    private static volatile long sNrtInterval = DEFAULT_NRT_INTERVAL;
    private static final List<Log> sLogs = new ArrayList<>();

    private Babel() {
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static synchronized void init(Context context, BabelConfig config) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (config != null) {
            sConfig = config;
        } else if (sConfig == null) {
            sConfig = new BabelConfig();
        }
    }

    /** As init, for a test run: reports would go to the mock server. */
    public static void mock(Context context, BabelConfig config) {
        init(context, config);
        sMock = true;
    }

    static Context getContext() {
        return sContext;
    }

    public static BabelConfig getBabelConfig() {
        return sConfig;
    }

    public static void setRtLogReportIntervalNew(long interval) {
        sRtInterval = interval > 0 ? interval : DEFAULT_RT_INTERVAL;
    }

    public static void resetRtLogReportIntervalNew() {
        sRtInterval = DEFAULT_RT_INTERVAL;
    }

    public static void setNrtLogReportIntervalNew(long interval) {
        sNrtInterval = interval > 0 ? interval : DEFAULT_NRT_INTERVAL;
    }

    public static void resetNrtLogReportIntervalNew() {
        sNrtInterval = DEFAULT_NRT_INTERVAL;
    }

    public static void log(Log log) {
        record(log);
    }

    public static void log(String type, String details) {
        log(type, details, null);
    }

    public static void log(String type, String details, Map<String, Object> tags) {
        record(new Log.Builder(details).tag(type).optional(tags).build());
    }

    public static void logRT(Log log) {
        record(log);
    }

    public static void logRT(List<Log> logs) {
        if (logs == null) {
            return;
        }
        for (Log log : logs) {
            record(log);
        }
    }

    public static void logRT(String type, String details) {
        logRT(type, details, null);
    }

    public static void logRT(String type, String details, Map<String, Object> tags) {
        record(new Log.Builder(details).tag(type).optional(tags).build());
    }

    private static void record(Log log) {
        if (log == null) {
            return;
        }
        synchronized (sLogs) {
            sLogs.add(log);
            if (sLogs.size() > MAX_LOGS) {
                sLogs.remove(0);
            }
        }
    }

    /** A copy of the records kept, oldest first. */
    public static List<Log> logs() {
        synchronized (sLogs) {
            return new ArrayList<>(sLogs);
        }
    }
}
