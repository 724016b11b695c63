package com.sankuai.merchant.home.util;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 冷启动步骤打点：记录每一步（如 "App.attach+"）距进程内第一次打点的毫秒数，并写入日志。
 */
public final class LaunchStepTracer {

    private static final String TAG = "LaunchStepTracer";

    private static final Map<String, Long> STEPS = new LinkedHashMap<>();
    private static long firstMark = -1;

    private LaunchStepTracer() {
    }

    /** A step marked twice keeps its first time. */
    public static synchronized void mark(String step) {
        long now = SystemClock.elapsedRealtime();
        if (firstMark < 0) {
            firstMark = now;
        }
        if (step == null || STEPS.containsKey(step)) {
            return;
        }
        long offset = now - firstMark;
        STEPS.put(step, offset);
        Log.i(TAG, step + " +" + offset + "ms");
    }
}
