package com.meituan.metrics.speedmeter;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A page's load timing: created when the page starts loading, each recordStep notes the time
 * since then under the step's name, and report hands the steps to the log under the page's name.
 */
public class SpeedMeterTask {
    private static final String TAG = "SpeedMeterTask";

    private final String pageName;
    private final long startTime;
    private final Map<String, Long> steps = new LinkedHashMap<>();

    private SpeedMeterTask(String pageName) {
        this.pageName = pageName;
        this.startTime = SystemClock.elapsedRealtime();
    }

    /** page: the page object (its class names the task) or the page's name. */
    public static SpeedMeterTask create(Object page) {
        String name = page == null ? "" : page instanceof String ? (String) page : page.getClass().getName();
        return new SpeedMeterTask(name);
    }

    public SpeedMeterTask recordStep(String step) {
        steps.put(step, SystemClock.elapsedRealtime() - startTime);
        return this;
    }

    public void report() {
        Log.i(TAG, pageName + " " + steps);
    }
}
