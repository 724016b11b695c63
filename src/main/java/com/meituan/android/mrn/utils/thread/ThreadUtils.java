/*
 * Keeps one lazily created cached thread pool in a static field, shared by every caller. submit
 * builds the pool on first use and hands it the runnable. shutDownNow stops the pool, clears the
 * field and returns the runnables that never started, so a later submit builds a fresh pool. Both
 * methods are synchronized on the class, so creating, using and tearing down the pool never
 * interleave.
 */
package com.meituan.android.mrn.utils.thread;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class ThreadUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null before the first submit and again after each shutDownNow.
     */
    public static ExecutorService executors;

    static {
        Paladin.c(3548548713360027484L);
    }

    public static synchronized List<Runnable> shutDownNow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ThreadUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9302213)) {
            return (List) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9302213);
        } else if (executors == null) {
            // Returns null, not an empty list, when no pool exists.
            return null;
        } else {
            List<Runnable> pending = executors.shutdownNow();
            executors = null;
            return pending;
        }
    }

    public static synchronized void submit(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect = ThreadUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 673244)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 673244);
            return;
        }
        if (executors == null) {
            executors = Jarvis.newCachedThreadPool("RN");
        }
        executors.submit(runnable);
    }
}
