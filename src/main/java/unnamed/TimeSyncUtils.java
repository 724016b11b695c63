package unnamed;

import android.os.SystemClock;

/**
 * The clock the Pike client times its sends with: milliseconds since boot, deep sleep included, so
 * a wall-clock change never makes a send look shorter or longer than it was.
 */
public final class TimeSyncUtils {
    private TimeSyncUtils() {
    }

    public static long getTimeOffset() {
        return SystemClock.elapsedRealtime();
    }
}
