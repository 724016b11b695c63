package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.dianping.networklog.Logan;
import com.dianping.starman2.NetworkMonitor;

/**
 * Starman's network log: lines go to Logan, tagged with the tag NetworkMonitor was set up with,
 * while NetworkMonitor.enabled is set. An instance is the logging thread's handler: listeners
 * given to it run there, with the log level (and for a finished phase, its cost in ms).
 */
public class NetworkLogger extends Handler {
    /** Logan's type for network lines. */
    private static final int LOGAN_TYPE_NETWORK = 11;

    /** Builds the text of a log line on the logging thread. */
    public interface LogListener {
        void onLog(int level);
    }

    /** Gets the cost of a finished phase on the logging thread. */
    public interface ProgressListener {
        void onProgress(int level, int cost);
    }

    public NetworkLogger(Looper looper) {
        super(looper);
    }

    /** Starts a phase: the listener logs it; the returned id is the phase's start time. */
    public long begin(final LogListener listener) {
        long start = System.currentTimeMillis();
        log(listener);
        return start;
    }

    /** Ends the phase begun at id: the listener gets the time since then. */
    public void finish(long id, ProgressListener listener) {
        logElapsed(id, listener);
    }

    public void log(final LogListener listener) {
        if (listener == null) {
            return;
        }
        final int level = NetworkMonitor.level;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onLog(level);
            }
        });
    }

    public void logElapsed(long start, final ProgressListener listener) {
        if (listener == null) {
            return;
        }
        final int level = NetworkMonitor.level;
        final int cost = (int) (System.currentTimeMillis() - start);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(level, cost);
            }
        });
    }

    public static void log(String message) {
        if (!NetworkMonitor.enabled) {
            return;
        }
        Logan.w("starman[" + NetworkMonitor.tag + "] " + message, LOGAN_TYPE_NETWORK);
    }

    public static void log(int level, String message) {
        log(level, message, false);
    }

    public static void log(int level, String message, boolean error) {
        log((error ? "[error] " : "") + message);
    }

    public static void info(int level, String message) {
        log(level, message, false);
    }

    public static void error(int level, String message, boolean error) {
        log(level, message, error);
    }
}
