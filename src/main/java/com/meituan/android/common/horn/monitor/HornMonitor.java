package com.meituan.android.common.horn.monitor;

import android.util.Log;

import com.meituan.android.common.horn.extra.monitor.IHornMonitorService;

import java.util.Map;

/**
 * Horn's own monitor: its logs and the config changes it sees go to the Android log. Change
 * reports are written while the debug switch (the Horn config page's) is on.
 */
public class HornMonitor implements IHornMonitorService {
    private static final String TAG = "HornMonitor";
    private static final HornMonitor INSTANCE = new HornMonitor();
    private static volatile boolean debug;

    public static HornMonitor getInstance() {
        return INSTANCE;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    @Override
    public void log(String log) {
        Log.i(TAG, String.valueOf(log));
    }

    /** Every controller report is kept (rate 1). */
    @Override
    public long sampleForController() {
        return 1;
    }

    @Override
    public boolean shouldMonitorChange(String type) {
        return debug;
    }

    @Override
    public void onConfigChange(Map<String, Object> info) {
        if (debug) {
            Log.d(TAG, "config change: " + info);
        }
    }
}
