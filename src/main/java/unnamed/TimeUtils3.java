/*
 * Measures elapsed time from SystemClock's nanosecond clock and converts it to milliseconds.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.SystemClock;

public final class TimeUtils3 {
    private static final double nanosToMillis = 1.0 / Math.pow(10.0, 6.0);

    static {
        com.meituan.android.paladin.a.c(-3630194037948638775L);
    }

    private TimeUtils3() {
    }

    /**
     * beginTime must come from nowNanos; a difference of 2500000 ns gives 2.5 ms.
     */
    public static double elapsedMillis(long beginTime) {
        return ((double)(nowNanos() - beginTime)) * nanosToMillis;
    }

    @TargetApi(17)
    public static long nowNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
