/*
 * Moves notification work off the caller's thread by handing Runnables to the shared
 * ThreadPoolScheduler instance, optionally after a delay. CallbackAsyncDecorator uses it to
 * deliver results to callbacks that are not UI callbacks. Both overloads ignore a null Runnable
 * and pass the same two fixed leading arguments to runOnPoolThread. Each method first defers to
 * PatchProxy when changeQuickRedirect supports the call.
 */
package com.sankuai.xm.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

public class NotifyCenter {
    private static final int NOTIFY_THREADS = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    public NotifyCenter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad022be9b4eba221ba8344d23beb64a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad022be9b4eba221ba8344d23beb64a7", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns at once. The runnable executes later on a pool thread, so any values it needs should
     * be captured when it is created.
     */
    public static void notify(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, true, "e63c90b3781f21ef331f3e1dc52bc31a", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, true, "e63c90b3781f21ef331f3e1dc52bc31a", new Class[]{Runnable.class}, Void.TYPE);
        } else if (runnable == null) {
        } else {
            ThreadPoolScheduler.getInstance().runOnPoolThread(16, 2, runnable);
        }
    }

    /**
     * Works like notify(Runnable) but forwards delay to the scheduler's delayed overload. The unit
     * of delay is whatever runOnPoolThread expects.
     */
    public static void notify(Runnable runnable, long delay) {
        if (PatchProxy.isSupport(new Object[]{runnable, new Long(delay)}, null, changeQuickRedirect, true, "b32433b4c0e160407dcf744f294fddb5", 4611686018427387904L, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable, new Long(delay)}, null, changeQuickRedirect, true, "b32433b4c0e160407dcf744f294fddb5", new Class[]{Runnable.class, Long.TYPE}, Void.TYPE);
        } else if (runnable == null) {
        } else {
            ThreadPoolScheduler.getInstance().runOnPoolThread(16, 2, runnable, delay);
        }
    }
}
