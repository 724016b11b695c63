/*
 * Keeps four process-wide stopwatches, each recording the current System.nanoTime when its
 * matching recordTimer method is called. Every record method is synchronized on the class. It
 * records only while foregroundActivity points at an activity that has not been garbage collected.
 * Until some code assigns that field, every call does nothing.
 */
package unnamed;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import com.meituan.android.paladin.Paladin;

public class TimerHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the static block and shared by all callers.
     */
    public static final Stopwatch pageTimerA;
    public static final Stopwatch pageTimerB;
    public static final Stopwatch pageTimerC;
    public static final Stopwatch pageTimerD;
    public static volatile boolean enabled;
    /**
     * Held weakly, so this field does not keep a finished activity alive. It starts as null.
     */
    public static WeakReference<Activity> foregroundActivity;

    static {
        Paladin.record(2487309300106094775L);
        pageTimerA = Stopwatch.create(2 * 10);
        pageTimerB = Stopwatch.create(2 * 10);
        pageTimerC = Stopwatch.create(2 * 10);
        pageTimerD = Stopwatch.create(2 * 10);
        enabled = true;
        foregroundActivity = null;
    }

    public static synchronized void recordTimerA() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9018070)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9018070);
            return;
        }
        // Copied to a local so the null check and get() see the same reference even if the field
        // is reassigned meanwhile. A cleared reference also skips recording.
        WeakReference<Activity> activityRef = foregroundActivity;
        if (activityRef != null && activityRef.get() != null) {
            pageTimerA.record(System.nanoTime());
        }
    }

    /**
     * Same gate as recordTimerA, feeding pageTimerB.
     */
    public static synchronized void recordTimerB() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 9307647)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 9307647);
            return;
        }
        WeakReference<Activity> activityRef = foregroundActivity;
        if (activityRef != null && activityRef.get() != null) {
            pageTimerB.record(System.nanoTime());
        }
    }

    /**
     * Same gate as recordTimerA, feeding pageTimerC.
     */
    public static synchronized void recordTimerC() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2600889)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2600889);
            return;
        }
        WeakReference<Activity> activityRef = foregroundActivity;
        if (activityRef != null && activityRef.get() != null) {
            pageTimerC.record(System.nanoTime());
        }
    }

    /**
     * Same gate as recordTimerA, feeding pageTimerD.
     */
    public static synchronized void recordTimerD() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 7974233)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 7974233);
            return;
        }
        WeakReference<Activity> activityRef = foregroundActivity;
        if (activityRef != null && activityRef.get() != null) {
            pageTimerD.record(System.nanoTime());
        }
    }

}
