/*
 * Provides one shared background Looper on a lazily started HandlerThread named "daemon".
 * getLooper starts the thread on first use and falls back to the main Looper whenever no thread
 * has been stored. The two static atomics work together: daemonStarted allows a single start
 * attempt, and daemonThread holds the running thread. Each method first lets PatchProxy dispatch
 * the call when a patch claims it.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class DaemonLooper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static AtomicBoolean daemonStarted;
    public static AtomicReference<HandlerThread> daemonThread;

    static {
        com.meituan.android.paladin.a.c(-4358348043102586428L);
        // Begins true and is only ever set false, so it works as a one-shot permit for starting
        // the thread.
        daemonStarted = new AtomicBoolean(true);
        daemonThread = new AtomicReference<>();
    }

    public static Looper getLooper() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9664462)) {
            return (Looper) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9664462);
        }
        if (daemonThread.get() == null) {
            startDaemonThread();
        }
        HandlerThread handlerThread = daemonThread.get();
        // The thread can still be null here, for example when the start was dispatched elsewhere,
        // so the main Looper is used instead.
        return handlerThread == null ? Looper.getMainLooper() : handlerThread.getLooper();
    }

    /**
     * Synchronized together with the null re-check below, so that concurrent first callers start
     * at most one thread.
     */
    public static synchronized void startDaemonThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2014167)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2014167);
        } else if (daemonThread.get() != null) {
        } else {
            HandlerThread handlerThread = new HandlerThread("daemon");
            if (daemonStarted.get()) {
                daemonStarted.set(false);
                handlerThread.start();
                daemonThread.set(handlerThread);
            }
        }
    }
}
