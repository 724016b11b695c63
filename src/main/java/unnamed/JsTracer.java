package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Times the steps of the script engine's calls: a step is marked pending when it is asked for,
 * begins when it runs and ends when it returns. Keeps, per step, how long it waited and how long
 * it ran, and logs both when it ends.
 */
public class JsTracer {

    private static final String TAG = "JsTracer";

    private final AtomicInteger sequence = new AtomicInteger();
    private final Map<String, long[]> steps = new HashMap<>();

    /** A key for one call of {@code name}: the name and a sequence number, e.g. "callback#12". */
    public String createKey(String name, Object... args) {
        return name + "#" + sequence.incrementAndGet();
    }

    public synchronized void markPending(String key) {
        steps.put(key, new long[]{SystemClock.uptimeMillis(), 0L});
    }

    public synchronized void begin(String key) {
        long[] times = steps.get(key);
        long now = SystemClock.uptimeMillis();
        if (times == null) {
            times = new long[]{now, 0L};
            steps.put(key, times);
        }
        times[1] = now;
    }

    public synchronized void end(String key) {
        long[] times = steps.remove(key);
        if (times != null && times[1] != 0L) {
            long now = SystemClock.uptimeMillis();
            Log.d(TAG, key + " waited " + (times[1] - times[0]) + " ms, ran " + (now - times[1]) + " ms");
        }
    }
}
