/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps whatever
 * handler was installed before it. When any thread dies with an uncaught exception, it first has
 * QueueDataService update all in-queue entries, then passes the same thread and throwable on to
 * the earlier handler. One shared instance is built lazily through getInstance, using
 * double-checked locking on the class.
 */
package com.dianping.horai.service;

import android.content.Context;

import com.dianping.horai.dataservice.QueueDataService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Volatile so that the unlocked first null check in getInstance sees a fully built instance
     * published by another thread.
     */
    private static volatile CrashHandler sCrashHandler = null;
    /**
     * Captured once in the constructor; null when no default handler existed before this one.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;// defaultUncaughtExceptionHandler

    public static ChangeQuickRedirect changeQuickRedirect;
    public CrashHandler(Context context) {
        // When PatchProxy reports support for this method, the call is dispatched through it and
        // the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "f4a3498493d8b8d82e0b1980c1711d23", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "f4a3498493d8b8d82e0b1980c1711d23", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The earlier handler must be read before this one is installed, otherwise this field
        // would hold this object and uncaughtException would call itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static CrashHandler getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "a2b7d37269e9e036b3c24f1a3f62dd50", 4611686018427387904L, new Class[]{Context.class}, CrashHandler.class)) {
            return (CrashHandler) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "a2b7d37269e9e036b3c24f1a3f62dd50", new Class[]{Context.class}, CrashHandler.class);
        }
        // The second check inside the lock stops two racing threads from each building an instance
        // and installing a handler twice.
        if (sCrashHandler == null) {
            synchronized (CrashHandler.class) {
                if (sCrashHandler == null) {
                    sCrashHandler = new CrashHandler(context.getApplicationContext());
                }
            }
        }
        return sCrashHandler;
    }
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{thread, e}, this, changeQuickRedirect, false, "4b9a3effbdfa0e69a7f53bf6d140bd31", 4611686018427387904L, new Class[]{Thread.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{thread, e}, this, changeQuickRedirect, false, "4b9a3effbdfa0e69a7f53bf6d140bd31", new Class[]{Thread.class, Throwable.class}, Void.TYPE);
            return;
        }
        // Runs before delegation, so the earlier handler is reached only if this call returns
        // normally.
        QueueDataService.getInstance().updateAllInQueueList();
        // With no earlier handler, the exception ends here and nothing else handles it.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, e);
        }
    }
}
