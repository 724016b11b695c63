/*
 * Provides two ways to run a Runnable. executeTask hands it to MPThreadPool's shared executor and
 * skips null, and postTask passes it to MainThreadRunner.post. Both first let PatchProxy take the
 * call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThreadUtils3 {
    static {
        com.meituan.android.paladin.a.c(-5609392856863499827L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null task is ignored without error; any other goes to the shared MPThreadPool.
     */
    public static void executeTask(Runnable mTask) {
        Object[] patchArgs = {mTask};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(patchArgs, null, redirect, 15377177)) {
            if (mTask != null) {
                com.sankuai.meituan.multiprocess.thread.MPThreadPool.THREAD_POOL_EXECUTOR.execute(mTask);
            }
        } else {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 15377177);
        }
    }

    public static void postTask(Runnable mTask) {
        Object[] patchArgs = {mTask};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 3129693)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 3129693);
            return;
        }
        // Unlike executeTask, no null check is made here; a null task goes to
        // MainThreadRunner.post as it is.
        MainThreadRunner.post(mTask);
    }
}
