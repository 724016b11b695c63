/*
 * Offers two ways to schedule a task. One hands it to MainThreadHelper to run on the main thread,
 * and the other submits it to the shared executor in MPThreadPool.
 */
package com.sankuai.meituan.multiprocess.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThreadUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("c63b604deab899ae741c0ea74bb10063");
    }

    public static void runOnMainThread(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "20bfde01b22623480f7e83bc51600020", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "20bfde01b22623480f7e83bc51600020");
        } else {
            // A null task is dropped inside postToMainThread, so no check is needed here.
            MainThreadHelper.postToMainThread(runnable);
        }
    }

    public static void runInBackground(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "aaf4e55ece0a62764057fc646e591079", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "aaf4e55ece0a62764057fc646e591079");
            return;
        }
        // A null task is ignored quietly. Passing it to execute could throw a NullPointerException
        // under the Executor contract.
        if (runnable == null) {
            return;
        }
        // The task runs asynchronously on a pool thread, even when the caller is already on a
        // background thread.
        MPThreadPool.THREAD_POOL_EXECUTOR.execute(runnable);
    }
}
