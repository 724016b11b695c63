package com.meituan.android.common.horn;

import android.util.Log;

import com.meituan.android.common.horn.extra.monitor.IHornMonitorService;

/**
 * Horn's inner log: lines go to the monitor service once the SDK has set it, and to the system
 * log while Horn is in debug mode.
 */
public class Inner {
    private static final String TAG = "Horn";

    public static volatile IHornMonitorService monitor;

    public static void log(String log) {
        IHornMonitorService service = monitor;
        if (service != null) {
            service.log(log);
        }
        if (Horn.sDebug) {
            Log.d(TAG, String.valueOf(log));
        }
    }
}
