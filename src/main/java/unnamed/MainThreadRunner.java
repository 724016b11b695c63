/*
 * Runs work on the Android main thread. post() runs a runnable immediately when the caller is
 * already on the main thread and otherwise queues it on a Handler bound to the main Looper. A null
 * runnable is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainThreadRunner {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Handler mainHandler;

    static {
        com.meituan.android.paladin.a.c(7630367836305984878L);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void post(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4931788)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4931788);
        } else if (runnable == null) {
        } else {
            // Running inline keeps the runnable in order with the caller's own main-thread code.
            // From other threads, the runnable runs later, after messages already queued on the
            // main Looper.
            if (isMainThread()) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
        }
    }

    public static boolean isMainThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11061993)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11061993)).booleanValue();
        }
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
