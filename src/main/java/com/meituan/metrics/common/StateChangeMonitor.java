package com.meituan.metrics.common;

import android.os.SystemClock;

import com.meituan.android.common.metricx.utils.XLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Follows the states the app is in (stages it marks with startState/endState, e.g. the manual
 * stages of BgExpReporter): which are open and since when.
 */
public final class StateChangeMonitor {

    /** How the last run of the app ended, as StateManager keeps it (EXIT_TYPE). */
    public enum ExceptionEnum {
        /** Not known (yet). */
        NULL
    }

    private static final String TAG = "Metrics.StateChange";
    private static final StateChangeMonitor INSTANCE = new StateChangeMonitor();

    /** Open states: type to when it started (elapsed ms). */
    private final Map<String, Long> openStates = new ConcurrentHashMap<>();

    private StateChangeMonitor() {
    }

    public static StateChangeMonitor getInstance() {
        return INSTANCE;
    }

    /** The state begins now; a state already open starts again. */
    public void startState(String type) {
        if (type == null) {
            return;
        }
        openStates.put(type, SystemClock.elapsedRealtime());
    }

    /** The state ends now; a state that is not open is ignored. */
    public void endState(String type) {
        if (type == null) {
            return;
        }
        Long start = openStates.remove(type);
        if (start != null) {
            XLog.d(TAG, "endState", type, SystemClock.elapsedRealtime() - start);
        }
    }
}
