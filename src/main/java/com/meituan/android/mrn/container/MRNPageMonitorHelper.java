/*
 * Runs page-monitor reporting tasks off the caller's thread on one shared, lazily created
 * single-thread executor. post drops null tasks. Each remaining task runs in order on that thread
 * inside a catch for Exception, which prints and logs any failure.
 */
package com.meituan.android.mrn.container;

import com.facebook.common.logging.FLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;

public class MRNPageMonitorHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9199552882599458155L);
    }

    /**
     * Volatile so that the double-checked creation below publishes a fully built executor to other
     * threads.
     */
    public static volatile ExecutorService mReportThread;

    private static ExecutorService getReportExecutorService() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5860853)) {
            return (ExecutorService) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5860853);
        }
        if (mReportThread == null) {
            synchronized (MRNPageMonitorHelper.class) {
                // Rechecked under the class lock, so concurrent first callers create only one
                // executor.
                if (mReportThread == null) {
                    mReportThread = Jarvis.newSingleThreadExecutor("MRNPageMonitorReport");
                }
            }
        }
        return mReportThread;
    }

    public static void post(Runnable runnable) {
        Object[] args = {runnable};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7304013)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7304013);
            return;
        }
        if (runnable == null) {
            return;
        }
        // Exceptions from a task are caught and logged inside the submitted lambda, so they do not
        // reach the executor; Errors are not caught.
        getReportExecutorService().execute(() -> {
            if (runnable != null) {
                try {
                    runnable.run();
                } catch (Exception e){
                    e.printStackTrace();
                    FLog.e("MRNPageMonitorHelper", "Runnable.run error:", e);
                }
            }
        });
    }
}
