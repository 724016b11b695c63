/*
 * Records logcat output tagged "ReactNativeJS" into this collector's log file while the collector
 * stays started. onStart creates a single-thread executor and submits one task. If getLogFile() is
 * null, that task stops the collector; otherwise it hands the file and a listener to
 * LogUtils.getLogCat. The listener answers each line with isStarted() and forwards read errors to
 * onError. onStop shuts the executor down after the base stop handling.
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

public class JSLogCollector extends BaseLogCollector {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onStart and shut down in onStop; it stays null until the first start, which is
     * why onStop checks it before calling shutdown.
     */
    public ExecutorService executorService;
    /**
     * Also the config key that LogCollectorConfigManager matches to build this collector, and the
     * base of the file name "js.log".
     */
    public static final String NAME = "js";
    public static final String FILE_NAME = NAME + ".log";

    static {
        b.a(3709415270942770552L);
    }

    public JSLogCollector(Context context, File dir) {
        super(context, dir);
        Object[] args = {context, dir};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13292580)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13292580);
            return;
        }
        executorService = null;
    }

    @Override
    public void onStart() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16403412)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16403412);
            return;
        }
        super.onStart();
        executorService = Jarvis.newSingleThreadExecutor("reportLog");
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // With no log file there is nowhere to write, so the collector stops itself
                // instead of reading logcat.
                if (getLogFile() == null) {
                    stop();
                    return ;
                }

                LogUtils.getLogCat("ReactNativeJS", null, getLogFile(), new LogUtils.GetLogCatListener() {
                    @Override
                    public boolean handleLogLine(String jsLogLine) {
                        // Each line is answered with the collector's started state, so the answer
                        // becomes false once the collector has been stopped.
                        return isStarted();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Read errors are routed to the collector's own onError rather than
                        // handled here.
                        JSLogCollector.this.onError(t);
                    }

                    @Override
                    public void onFinished() {}
                });
            }
        });
    }

    @Override
    public void onStop() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5404528)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5404528);
            return;
        }
        super.onStop();
        if (executorService != null) {
            // shutdown only refuses new tasks; it does not interrupt the read task that is already
            // running.
            executorService.shutdown();
        }
    }
}
