/*
 * Defers a Runnable until the main thread's message queue has nothing else pending. handle posts a
 * task to the main Looper, and that task registers a one-shot MessageQueue.IdleHandler that runs
 * the Runnable. Because registration happens on the main thread, Looper.myQueue() there is the
 * main queue, whatever thread called handle. A Throwable from the Runnable is logged, not
 * rethrown.
 */
package com.dianping.horai.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IdleHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public IdleHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33432ae7305d7a2e67574f23f42f55de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33432ae7305d7a2e67574f23f42f55de", new Class[0], Void.TYPE);
        }
    }

    /**
     * A null runnable is ignored. The call returns at once and the work happens later on the main
     * thread, so the runnable has not run when handle returns.
     */
    public static void handle(final Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, null, changeQuickRedirect, true, "74d8724f10aeac0a0724cd2dd0b23cd2", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, changeQuickRedirect, true, "74d8724f10aeac0a0724cd2dd0b23cd2", new Class[]{Runnable.class}, Void.TYPE);
        } else if (runnable != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10d67472e42a626406ee7a873a4ce545", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10d67472e42a626406ee7a873a4ce545", new Class[0], Void.TYPE);
                    } else {
                        // This must run inside the posted task: myQueue returns the calling
                        // thread's queue, and handle's caller may be on any thread.
                        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public boolean queueIdle() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5fddc752675fbca6ed5f1a5cbb52845", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                                    return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d5fddc752675fbca6ed5f1a5cbb52845", new Class[0], Boolean.TYPE)).booleanValue();
                                }
                                try {
                                    runnable.run();
                                    // Returning false removes this idle handler after one run;
                                    // true would rerun the runnable at every later idle moment.
                                    return false;
                                } catch (Throwable th) {
                                    Log.e("IdleHandler", "idle runnable failed", th);
                                    // Also false on failure, so a throwing runnable is not retried
                                    // on later idle moments.
                                    return false;
                                }
                            }
                        });
                    }
                }
            });
        }
    }
}
