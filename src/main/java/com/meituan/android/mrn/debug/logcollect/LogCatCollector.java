/*
 * Copies logcat output into this collector's log file while the collector is started, passing null
 * for both filter arguments of LogUtils.getLogCat. The work runs on a single-thread executor
 * created in onStart. Its one task stops the collector when getLogFile() is null; otherwise it
 * reads logcat with a listener that returns isStarted() for each line and sends errors to onError.
 * onStop runs the base stop and then shuts the executor down.
 */
package com.meituan.android.mrn.debug.logcollect;

import android.content.Context;

import com.meituan.android.mrn.utils.LogUtils;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.io.File;
import java.util.concurrent.ExecutorService;

public class LogCatCollector extends BaseLogCollector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matched as the "native" config key in LogCollectorConfigManager; the output file is
     * "native.log".
     */
    public static final String NAME = "native";
    public static final String FILE_NAME = NAME + ".log";

    /**
     * Null until onStart creates it, so onStop guards against a stop that comes before any start.
     */
    public ExecutorService executorService;

    static {
        b.a(-5175352976345557694L);
    }

    public LogCatCollector(Context context, File dir) {
        super(context, dir);
        Object[] args = {context, dir};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15266392)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15266392);
            return;
        }
        executorService = null;
    }

    @Override
    public void onStart() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8746345)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8746345);
            return;
        }
        super.onStart();
        executorService = Jarvis.newSingleThreadExecutor("reportLog");
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // A null log file leaves nothing to write to, so the collector stops itself and
                // the task ends.
                if (getLogFile() == null) {
                    stop();
                    return;
                }

                LogUtils.getLogCat(null, null, getLogFile(), new LogUtils.GetLogCatListener() {
                    @Override
                    public boolean handleLogLine(String logLine) {
                        // The returned value follows the started state, turning false after stop.
                        return isStarted();
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogCatCollector.this.onError(t);
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        });
    }

    @Override
    public void onStop() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7247063)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7247063);
            return;
        }
        super.onStop();
        if (executorService != null) {
            // Already submitted work keeps running; shutdown only blocks further submissions.
            executorService.shutdown();
        }
    }
}
