package unnamed;

import android.os.SystemClock;
import android.util.Log;

/**
 * The page-trace hooks woven around an activity's onActivityResult: the time spent in the
 * callback is logged when it returns. Calls nest on the main thread.
 */
public class AspectTracer {
    public static final String TAG = "AspectTracer";
    public static final java.util.ArrayDeque<Long> enterTimes = new java.util.ArrayDeque<>();

    public static void beforeActivityEnter2() {
        enterTimes.push(SystemClock.elapsedRealtime());
    }

    public static void afterActivityExit2() {
        if (enterTimes.isEmpty()) {
            return;
        }
        long cost = SystemClock.elapsedRealtime() - enterTimes.pop();
        Log.d(TAG, "onActivityResult cost " + cost + "ms");
    }
}
