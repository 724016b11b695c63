/*
 * Supplies the app start time on the elapsed-realtime clock and the time elapsed since then.
 * initStartTimes fills the two public static fields lazily, and each getter calls it first.
 * processStartTime comes from TimeUtil.processStartElapsedTimeMillis. appStartTime copies it when
 * still unset. Zero means a time is not yet known.
 */
package unnamed;

import android.os.SystemClock;

import com.meituan.metrics.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StartupTimeTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2881023794663135021L);
        // Both times start at zero, so the first getter call triggers the lookup.
        processStartTime = 0;
        appStartTime = 0;
    }

    public static long processStartTime;

    public static long appStartTime;

    private static void initStartTimes() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StartupTimeTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13803092)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13803092);
            return;
        }
        // Only zero values are replaced, so a nonzero value already written into these public
        // fields by other code is kept.
        if (processStartTime == 0) {
            processStartTime = TimeUtil.processStartElapsedTimeMillis();
        }
        if (appStartTime == 0) {
            // With no earlier value, appStartTime falls back to the process start time, so by
            // default the app start and the process start are the same.
            appStartTime = processStartTime;
        }
    }

    public static long getAppStartTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StartupTimeTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4516857)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4516857)).longValue();
        }
        initStartTimes();
        return appStartTime;
    }

    public static long getAppStartTimeMillis() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StartupTimeTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12847719)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12847719)).longValue();
        }
        initStartTimes();
        // appStartTime is already on the elapsed-realtime clock, so it is returned as is.
        return appStartTime;
    }

    public static long getElapsedSinceStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StartupTimeTracker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15294837)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15294837)).longValue();
        }
        initStartTimes();
        // Example: with appStartTime 5000 and elapsedRealtime 8200, the result is 3200 ms since
        // start.
        return SystemClock.elapsedRealtime() - appStartTime;
    }
}
