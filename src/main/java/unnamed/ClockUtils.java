package unnamed;

import android.os.SystemClock;

/**
 * Converts between the wall clock and the elapsed-realtime clock that trace events are stamped with.
 */
public class ClockUtils {

    /** The elapsed-realtime nanoseconds at the wall-clock moment timeMillis. */
    public static long toElapsedNanos(long timeMillis) {
        long offsetMillis = System.currentTimeMillis() - timeMillis;
        return SystemClock.elapsedRealtimeNanos() - offsetMillis * 1_000_000L;
    }
}
