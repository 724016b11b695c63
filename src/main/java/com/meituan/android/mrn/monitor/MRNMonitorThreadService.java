/*
 * Runs monitor reporting tasks one at a time on a single lazily created background thread; post is
 * the entry point, and a failing task is logged instead of propagating.
 */
package com.meituan.android.mrn.monitor;

import com.facebook.common.logging.FLog;
import com.meituan.android.paladin.a;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;

public class MRNMonitorThreadService {
    public volatile static ExecutorService mReportThread;

    static {
        a.c(-4809892644274003849L);
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * check stops two first callers from each creating an executor.
     */
    private static ExecutorService getReportExecutorService() {
        if (mReportThread == null) {
            synchronized (MRNMonitorThreadService.class) {
                if (mReportThread == null) {
                    mReportThread = Jarvis.newSingleThreadExecutor("MRNMonitorReportThread");
                }
            }
        }
        return mReportThread;
    }

    public static void post(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Any Throwable from the task is caught and logged here, so it never escapes to the
        // executor's worker thread.
        getReportExecutorService().execute(() -> {
            try {
                if (runnable != null) {
                    runnable.run();
                }
            } catch (Throwable e) {
                FLog.e("MRNMonitorThreadService", "Runnable.run error:", e);
            }
        });
    }
}
