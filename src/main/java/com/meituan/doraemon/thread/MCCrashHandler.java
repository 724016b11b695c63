/*
 * Installs one process-wide default uncaught exception handler that forwards every crash to the
 * handler that was the default before it, and can put that earlier handler back. The single
 * instance lives in a lazily initialized holder class. An AtomicBoolean guards registration so
 * that only the first call swaps handlers. The saved earlier handler is a static field shared by
 * register, unregister and uncaughtException.
 */
package com.meituan.doraemon.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public class MCCrashHandler implements Thread.UncaughtExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default handler captured at registration. Forwarded exceptions go to it, and unregister
     * restores it.
     */
    private static Thread.UncaughtExceptionHandler oldHandler;

    /**
     * Becomes true on the first register call; nothing here sets it back to false.
     */
    private AtomicBoolean alreadyRegister;

    private MCCrashHandler() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f5d9e0ba90da4bc3d79d2ab0144f7d1", 4611686018427387904L)) {
            this.alreadyRegister = new AtomicBoolean(false);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f5d9e0ba90da4bc3d79d2ab0144f7d1");
        }
    }

    public static MCCrashHandler getInstance() {
        return MCCrashHandlerHolder.channelCrashHandler;
    }

    public void registerMerchantChannelCrashHandler() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f695e69ad7bc262cab0108c95a81a1d8", 4611686018427387904L)) {
            // getAndSet lets exactly one call through, even when several threads register at the
            // same moment.
            if (!this.alreadyRegister.getAndSet(true)) {
                Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                // This instance is installed only while no earlier handler has been saved, so the
                // saved handler is never overwritten.
                if (oldHandler == null) {
                    oldHandler = defaultUncaughtExceptionHandler;
                    Thread.setDefaultUncaughtExceptionHandler(MCCrashHandlerHolder.channelCrashHandler);
                    return;
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f695e69ad7bc262cab0108c95a81a1d8");
    }

    public void ungisterMerchantChannelCrashHandler() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b58f56e7691b272e7c0bcf44bcd6581", 4611686018427387904L)) {
            if (this.alreadyRegister.get()) {
                Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                // The saved handler is restored only if this class is still the default, so a
                // handler that other code installed later is left in place.
                if (defaultUncaughtExceptionHandler instanceof MCCrashHandler) {
                    Thread.setDefaultUncaughtExceptionHandler(oldHandler);
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b58f56e7691b272e7c0bcf44bcd6581");
        }
    }

    private static class MCCrashHandlerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static MCCrashHandler channelCrashHandler = new MCCrashHandler();

        public MCCrashHandlerHolder() {
        }
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public void uncaughtException(Thread thread, Throwable th) {
        if (!PatchProxy.isSupport(new Object[]{thread, th}, this, changeQuickRedirect, false, "12cbc40d6faecc26ed58c59382b12585", 4611686018427387904L)) {
            // If no default existed at registration, the exception is not passed on anywhere.
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = oldHandler;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(thread, th);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{thread, th}, this, changeQuickRedirect, false, "12cbc40d6faecc26ed58c59382b12585");
    }
}
