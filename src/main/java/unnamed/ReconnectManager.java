package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Retries a VOD player after a playback error: each error starts a reconnect after a growing delay
 * (1 s, 2 s, 4 s), up to MAX_RETRIES in a row. reset() (the source prepared again) ends a reconnect
 * run as a success; cancel() (the player released) drops a pending one.
 */
public class ReconnectManager {
    public static final int MAX_RETRIES = 3;
    public static final long BASE_DELAY_MS = 1000L;

    /** What the player does at each step of a reconnect. */
    public interface Listener {
        void onReconnectStart(int eventId, int errorExtra, String errorMsg);

        void onReconnectSucceed();

        void onReconnectFailed();

        void onLog(String msg);
    }

    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int retries;
    private boolean reconnecting;
    private Runnable pending;

    public ReconnectManager(Listener listener) {
        this.listener = listener;
    }

    /**
     * Takes a playback error. Returns true when a reconnect was scheduled (the error is absorbed),
     * false when the retries are used up and the caller reports the error.
     */
    public synchronized boolean handleError(final int errorCode, final int extraCode, final String errorMsg) {
        if (retries >= MAX_RETRIES) {
            log("reconnect failed after " + retries + " retries, error " + errorCode + "_" + extraCode);
            retries = 0;
            reconnecting = false;
            if (listener != null) {
                listener.onReconnectFailed();
            }
            return false;
        }
        long delay = BASE_DELAY_MS << retries;
        retries++;
        reconnecting = true;
        log("reconnect " + retries + "/" + MAX_RETRIES + " in " + delay + "ms, error " + errorCode + "_" + extraCode);
        cancelPending();
        pending = new Runnable() {
            @Override
            public void run() {
                synchronized (ReconnectManager.this) {
                    pending = null;
                }
                if (listener != null) {
                    listener.onReconnectStart(errorCode, extraCode, errorMsg);
                }
            }
        };
        handler.postDelayed(pending, delay);
        return true;
    }

    /** The source played again: a running reconnect succeeded, and the retry count starts over. */
    public synchronized void reset() {
        boolean succeeded = reconnecting;
        retries = 0;
        reconnecting = false;
        cancelPending();
        if (succeeded && listener != null) {
            listener.onReconnectSucceed();
        }
    }

    /** Drops a scheduled reconnect (the player is going away). */
    public synchronized void cancel() {
        cancelPending();
        retries = 0;
        reconnecting = false;
    }

    private void cancelPending() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    private void log(String msg) {
        if (listener != null) {
            listener.onLog(msg);
        }
    }
}
