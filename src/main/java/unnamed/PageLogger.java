package unnamed;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Times how a page comes up: start() marks the first step, log() each later step with the time
 * since start, end() the last one, after which the page is no longer timed.
 */
public final class PageLogger {

    private static final String TAG = "PageLogger";
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    private PageLogger() {
    }

    public static void start(String page, String step) {
        STARTS.put(page, SystemClock.elapsedRealtime());
        Log.d(TAG, page + " " + step + " +0ms");
    }

    public static void log(String page, String step) {
        Long start = STARTS.get(page);
        if (start != null) {
            Log.d(TAG, page + " " + step + " +" + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }

    public static void end(String page) {
        Long start = STARTS.remove(page);
        if (start != null) {
            Log.d(TAG, page + " shown in " + (SystemClock.elapsedRealtime() - start) + "ms");
        }
    }
}
