/*
 * A Runnable whose run is final: subclasses put their work in execute, and any Throwable it throws
 * goes to CrashReporter rather than leaving run.
 */
package com.meituan.metrics.util.thread;

import unnamed.CrashReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class SafeRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this call through the static changeQuickRedirect,
        // the call is handed to it and execute does not run.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "937e07d1a2ddef253e0975011a646337", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "937e07d1a2ddef253e0975011a646337");
            return;
        }
        try {
            execute();
        } catch (Throwable th) {
            // report the failure instead of letting it escape the thread
            CrashReporter.reportCrash(th, 1, "safeRun", false);
        }
    }

    public abstract void execute();
}
