/*
 * Base Runnable whose run calls the subclass's doWork, catches every Throwable it throws and
 * reports it through CrashReporter, so the error does not escape to the thread.
 */
package com.meituan.crashreporter.thread;

import unnamed.CrashReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 封装Runnable, 运行中的异常会被捕获并上报
 */

public abstract class SafeRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * run is final, so subclasses cannot bypass the catch; their work belongs in doWork.
     */
    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
            return;
        }
        try {
            doWork();
        } catch (Throwable tr) {
            // Catching Throwable also covers Errors such as OutOfMemoryError. After the report the
            // thread continues normally.
            CrashReporter.reportCrash(tr, 1, "safeRun", false);
        }
    }

    public abstract void doWork();

}
