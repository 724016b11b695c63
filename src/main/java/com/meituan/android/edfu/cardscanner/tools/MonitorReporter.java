package com.meituan.android.edfu.cardscanner.tools;

import android.content.Context;
import android.util.Log;

import com.dianping.networklog.Logan;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the card scanner's timings (metric name and milliseconds, with tags) and writes its log lines to Logan.
 * Every metric carries the scanner's monitor type. The metrics server is not reached from this build: metrics
 * go to the Android log under the tag "EdfuMonitor".
 */
public class MonitorReporter {

    private static final String TAG = "EdfuMonitor";
    private static final int LOGAN_TYPE = 3;

    private static volatile MonitorReporter instance;

    private Context context;
    private int monitorType;

    public static MonitorReporter getInstance() {
        if (instance == null) {
            synchronized (MonitorReporter.class) {
                if (instance == null) {
                    instance = new MonitorReporter();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setMonitorType(int monitorType) {
        this.monitorType = monitorType;
    }

    public void reportValue(String name, long value) {
        reportValueWithTags(name, value, null);
    }

    public void reportValueWithTags(String name, long value, Map<String, String> tags) {
        Map<String, String> all = new HashMap<>();
        if (tags != null) {
            all.putAll(tags);
        }
        all.put("type", String.valueOf(monitorType));
        if (context != null) {
            all.put("package", context.getPackageName());
        }
        Log.i(TAG, name + "=" + value + " " + all);
    }

    public void writeLog(String tag, String msg) {
        Logan.w("[" + tag + "] " + msg, LOGAN_TYPE);
    }
}
