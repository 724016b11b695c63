/*
 * Runs one dismissal timeout per callback record on the main-thread Handler and reports expiry as
 * onDismissed(2). A record holds its callback only weakly, so a collected callback is never
 * notified. scheduleTimeout posts a what-0 message carrying the record. handleTimeout, under lock,
 * notifies only if that record is still current or pending. pauseTimeout and resumeTimeout cancel
 * and restart the current record's message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class TimedCallbackManager {
    private static TimedCallbackManager instance;
    private CallbackRecord current;
    private final Object lock = new Object();
    /**
     * Bound to the main looper, so timeouts are handled on the main thread whichever thread
     * scheduled them. Messages with any what other than 0 are left unhandled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message message) {
            if (message.what != 0) {
                return false;
            }
            TimedCallbackManager.this.handleTimeout((CallbackRecord) message.obj);
            return true;
        }
    });
    private CallbackRecord pending;

    private static class CallbackRecord {
        WeakReference<DismissCallback> callbackRef;
        int duration;
        boolean paused;

        /**
         * Identity match; a null argument or a collected callback gives false.
         */
        boolean isFor(DismissCallback dismissCallback) {
            return dismissCallback != null && this.callbackRef.get() == dismissCallback;
        }
    }

    interface DismissCallback {
        void onDismissed(int i);
    }

    private TimedCallbackManager() {
    }

    private boolean notifyDismissed(CallbackRecord callbackRecord, int i) {
        DismissCallback dismissCallback = callbackRecord.callbackRef.get();
        if (dismissCallback != null) {
            // Timeout messages carry the record as obj, so this cancels the record's pending
            // timeout before notifying.
            this.handler.removeCallbacksAndMessages(callbackRecord);
            dismissCallback.onDismissed(i);
            return true;
        }
        return false;
    }

    static TimedCallbackManager getInstance() {
        if (instance == null) {
            instance = new TimedCallbackManager();
        }
        return instance;
    }

    /**
     * A duration of -2 schedules nothing, -1 waits 1500 ms, any other value up to 0 waits 2750 ms,
     * and positive values are used as milliseconds. Earlier messages for the record are removed
     * first, so at most one timeout per record is pending.
     */
    private void scheduleTimeout(CallbackRecord callbackRecord) {
        int i = callbackRecord.duration;
        if (i == -2) {
            return;
        }
        if (i <= 0) {
            i = i == -1 ? 1500 : 2750;
        }
        this.handler.removeCallbacksAndMessages(callbackRecord);
        Handler handler = this.handler;
        handler.sendMessageDelayed(Message.obtain(handler, 0, callbackRecord), i);
    }

    void handleTimeout(CallbackRecord callbackRecord) {
        synchronized (this.lock) {
            if (this.current == callbackRecord || this.pending == callbackRecord) {
                notifyDismissed(callbackRecord, 2);
            }
        }
    }

    public void pauseTimeout(DismissCallback dismissCallback) {
        synchronized (this.lock) {
            if (isCurrent(dismissCallback)) {
                CallbackRecord callbackRecord = this.current;
                if (!callbackRecord.paused) {
                    callbackRecord.paused = true;
                    this.handler.removeCallbacksAndMessages(callbackRecord);
                }
            }
        }
    }

    public void resumeTimeout(DismissCallback dismissCallback) {
        synchronized (this.lock) {
            if (isCurrent(dismissCallback)) {
                CallbackRecord callbackRecord = this.current;
                if (callbackRecord.paused) {
                    // Resuming restarts the full duration, not the remainder: a 1500 ms timeout
                    // paused after 1000 ms fires 1500 ms after resume.
                    callbackRecord.paused = false;
                    scheduleTimeout(callbackRecord);
                }
            }
        }
    }

    /**
     * Reads current without locking; both callers already hold lock.
     */
    private boolean isCurrent(DismissCallback dismissCallback) {
        CallbackRecord callbackRecord = this.current;
        return callbackRecord != null && callbackRecord.isFor(dismissCallback);
    }
}
