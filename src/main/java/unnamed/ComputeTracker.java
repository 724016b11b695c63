package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Times the steps of one Picasso computation: startTrace marks a step's start, endTrace closes it
 * with the command it ran and its status, keeping the step's duration and status.
 */
public class ComputeTracker {

    private final Map<String, Long> starts = new HashMap<>();
    private final Map<String, Long> costs = new HashMap<>();
    private final Map<String, Integer> codes = new HashMap<>();

    public synchronized void startTrace(String step) {
        starts.put(step, SystemClock.elapsedRealtime());
    }

    /** Closes a started step; a step never started is ignored. */
    public synchronized void endTrace(String step, String command, int code) {
        Long start = starts.remove(step);
        if (start == null) {
            return;
        }
        long cost = SystemClock.elapsedRealtime() - start;
        costs.put(step, cost);
        codes.put(step, code);
        if (Log.isLoggable("ComputeTracker", Log.DEBUG)) {
            Log.d("ComputeTracker", step + " " + command + " " + code + " " + cost + "ms");
        }
    }

    /** The duration in ms of the last closed run of the step, or -1. */
    public synchronized long getCost(String step) {
        Long cost = costs.get(step);
        return cost == null ? -1 : cost;
    }

    /** The status of the last closed run of the step, or 0. */
    public synchronized int getCode(String step) {
        Integer code = codes.get(step);
        return code == null ? 0 : code;
    }
}
