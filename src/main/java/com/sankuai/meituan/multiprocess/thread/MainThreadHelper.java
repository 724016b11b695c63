/*
 * Runs tasks on the Android main thread. A handler bound to the main looper is created once when
 * the class loads. The thread check compares the current thread with that looper's thread, and the
 * post method uses it to either run the task inline or queue it.
 */
package com.sankuai.meituan.multiprocess.thread;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainThreadHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("b21b515a1f50b23adbffd244bbc53f54");
    }

    /**
     * Shared by every call to postToMainThread, so all queued tasks run on the main looper in the
     * order they were posted.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a redirect is installed and accepts this call, its answer is returned in place of
        // the thread comparison below.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "3be64fb961319442932ca6ab4fd1e5cd", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "3be64fb961319442932ca6ab4fd1e5cd")).booleanValue();
        }
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void postToMainThread(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6c8ed6c312400fd827ce1afecfb027fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6c8ed6c312400fd827ce1afecfb027fd");
            return;
        }
        if (runnable == null) {
            return;
        }
        // On the main thread the task finishes before this method returns; from any other thread
        // it only runs later, once the looper reaches it.
        if (isMainThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
