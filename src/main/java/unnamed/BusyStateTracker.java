/*
 * Process-wide busy flag built from a counter of active tasks and the time the last task ended.
 * Callers pair enter before a task with exit after it. isBusy then stays true while the count is
 * above zero and for one second after the latest exit. reset puts both values back to their
 * starting state.
 */
package unnamed;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicInteger;

public class BusyStateTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final AtomicInteger activeCount;
    /**
     * Volatile so that a time written by exit on one thread is seen by isBusy on another.
     */
    public static volatile long lastChangeTime;

    static {
        com.meituan.android.paladin.a.c(-4873244914451286748L);
        activeCount = new AtomicInteger(0);
        // -1 means no exit yet; isBusy then compares elapsedRealtime plus one against 1000, which
        // is false once the device has been up for a second.
        lastChangeTime = -1L;
    }

    public static void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13537731)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13537731);
        } else {
            activeCount.set(0);
            lastChangeTime = -1L;
        }
    }

    public static void exit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13029256)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13029256);
            return;
        }
        // The counter is not clamped, so an exit without a matching enter drives it below zero.
        activeCount.getAndDecrement();
        // elapsedRealtime is monotonic, so wall-clock changes neither shorten nor stretch the
        // one-second window.
        lastChangeTime = SystemClock.elapsedRealtime();
    }

    // Busy while any task is active or within one second after the last one ended
    public static boolean isBusy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5460376)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5460376)).booleanValue();
        }
        // Example: count 0, last exit at 5000 ms, now 5600 ms gives a gap of 600, which is under
        // 1000, so busy; at 6000 ms the gap is 1000 and the result is false.
        return activeCount.get() > 0 || SystemClock.elapsedRealtime() - lastChangeTime < 1000;
    }

    public static void enter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14561877)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14561877);
        } else {
            // Entering does not touch lastChangeTime; while tasks run, the count alone makes
            // isBusy true.
            activeCount.getAndIncrement();
        }
    }
}
