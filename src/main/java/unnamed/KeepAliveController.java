/*
 * Runs a repeating keep-alive check against a bridge host: each tick has the host evaluate a
 * counter as script, and the answer comes back later through a callback. requestedCount and
 * confirmedCount, guarded by this object's lock, track pings sent against pings answered. A tick
 * that finds them unequal reports a prerender keep-alive error and calls the callback's onError.
 * startKeepAlive creates one self-reposting task on AsyncExecutor, and stopKeepAlive cancels and
 * clears it, which ends the loop.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.knb.protocol.KnbError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class KeepAliveController {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only failures are signalled; a correct echo produces no call.
     */
    public interface KeepAliveCallback {
        void onError();
    };

    public KnbHost jsBridge;
    public int requestedCount;
    public int confirmedCount;
    public Runnable pendingTask;

    static {
        com.meituan.android.paladin.a.c(7225287961471696522L);
    }

    public KeepAliveController(@NonNull KnbHost jsBridge) {
        Object[] args = {jsBridge};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14138648)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14138648);
            return;
        }
        // Both counters start equal, so the first tick passes the check.
        requestedCount = 1;
        confirmedCount = 1;
        this.jsBridge = jsBridge;
    }

    private void sendKeepAlive(KeepAliveCallback keepAliveCallback) {
        Object[] args = {keepAliveCallback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13468174)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13468174);
            return;
        }
        synchronized (this) {
            // Example: with both counters at 1, requestedCount becomes 2; an answer of "2" sets
            // confirmedCount to 2 and the next tick passes, while a missing or late answer leaves
            // 1 against 2 and the next tick fails.
            if (confirmedCount != requestedCount) {
                jsBridge.getLoader().reportError("prerenderError", KnbError.PRERENDER_KEEP_ALIVE_ERROR);
                keepAliveCallback.onError();
                return;
            } else {
                requestedCount++;
            }
        }
        // confirmedCount + 1 is integer addition done before the string join, so a count of 1
        // yields the text "2", matching the just-incremented requestedCount.
        jsBridge.evaluateJavascript(confirmedCount + 1 + "", value -> onKeepAliveResponse(keepAliveCallback, value));
    }

    private void onKeepAliveResponse(KeepAliveCallback keepAliveCallback, Object value) {
        Object[] args = {keepAliveCallback, value};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7678450)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7678450);
            return;
        }
        synchronized (this) {
            try {
                // Only a String result updates confirmedCount; any other type leaves it behind
                // requestedCount, so the next tick reports a mismatch.
                if (value instanceof String) {
                    // A non-numeric string throws NumberFormatException, which is handled below
                    // like a mismatch.
                    confirmedCount = Integer.parseInt((String) value);
                }
            } catch (Exception e) {
                jsBridge.getLoader().reportError("prerenderError", KnbError.PRERENDER_KEEP_ALIVE_ERROR);
                keepAliveCallback.onError();
            }
        }
    }

    private void scheduleKeepAlive(KeepAliveCallback keepAliveCallback, long interval) {
        Object[] args = {keepAliveCallback, new Long(interval)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15104672)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15104672);
            return;
        }
        // The ping goes out before the re-post, and an error found by sendKeepAlive does not stop
        // the schedule.
        sendKeepAlive(keepAliveCallback);
        synchronized (this) {
            // Re-posting only while pendingTask is set lets stopKeepAlive between ticks end the
            // loop.
            if (pendingTask != null) {
                AsyncExecutor.postDelayed(pendingTask, interval);
            }
        }
    }

    public void startKeepAlive(long interval, @NonNull KeepAliveCallback keepAliveCallback) {
        Object[] args = {new Long(interval), keepAliveCallback};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10029410)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10029410);
            return;
        }
        synchronized (this) {
            // The task is created once; a second start call keeps the first callback and interval
            // inside it but still posts it again with the new delay.
            if (pendingTask == null) {
                pendingTask = () -> scheduleKeepAlive(keepAliveCallback, interval);
            }
        }
        AsyncExecutor.postDelayed(pendingTask, interval);
    }

    public void stopKeepAlive() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2629336)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2629336);
            return;
        }
        synchronized (this) {
            // Clearing the field also keeps a tick that is already running from re-posting itself.
            if (pendingTask != null) {
                AsyncExecutor.cancel(pendingTask);
                pendingTask = null;
            }
        }
    }
}
