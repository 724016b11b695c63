/*
 * Runs a Runnable either at once or by posting it to a Handler, depending on whether the calling
 * thread already owns the target Looper or is the main thread. Every task is first wrapped by one
 * of two timing wrappers, so the TimerHolder hooks fire around it whether it runs inline or later.
 * Each method first asks PatchProxy whether a replacement is installed for it; if so, the call is
 * dispatched there and the body below is skipped.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainThreadUtils {

    /**
     * Passed to every PatchProxy guard below; it is the only static state the class holds.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6759936758391854643L);
    }

    /**
     * android handler postOrRun
     */
    public static void postOrRun(@NonNull Handler handler, @NonNull Runnable runnable) {
        // When the guard reports a replacement, the dispatched call does the work and the return
        // skips the local body; every method here opens with this same pattern.
        if (PatchProxy.isSupport(new Object[]{handler, runnable}, null, changeQuickRedirect, 14333659)) {
            PatchProxy.accessDispatch(new Object[]{handler, runnable}, null, changeQuickRedirect, 14333659);
            return;
        }
        // Compares loopers rather than threads, so the task runs inline only when the caller is on
        // the handler's own looper; a thread with no looper gets null from myLooper and therefore
        // posts.
        if (!isOnLooper(handler)) {
            handler.post(wrapWithTraceOne(runnable));
        } else {
            // Running inline is synchronous: the task has finished before postOrRun returns,
            // whereas the posted branch returns at once and the task runs later.
            wrapWithTraceOne(runnable).run();
        }
    }

    /**
     * android handler 可以通过viewController获取
     */
    public static void postOrRunOnView(@NonNull com.dianping.picassocontroller.vc.a viewController, @NonNull Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{viewController, runnable}, null, changeQuickRedirect, 5750205)) {
            PatchProxy.accessDispatch(new Object[]{viewController, runnable}, null, changeQuickRedirect, 5750205);
            return;
        }
        // Same decision as postOrRun, but both the check and the post go through the object
        // returned by z().
        if (!isOnViewLooper(viewController)) {
            viewController.z().post(wrapWithTraceOne(runnable));
        } else {
            wrapWithTraceOne(runnable).run();
        }
    }

    /**
     * android handler post in viewController
     *
     * @param viewController vc
     * @param runnable       runnable
     */
    public static void postOrRunOnViewMain(@NonNull com.dianping.picassocontroller.vc.a viewController, @NonNull Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{viewController, runnable}, null, changeQuickRedirect, 6275834)) {
            PatchProxy.accessDispatch(new Object[]{viewController, runnable}, null, changeQuickRedirect, 6275834);
            return;
        }
        // Delegates with the Handler from C(); there the inline-or-post choice depends only on
        // being on the main thread, not on which looper that handler belongs to.
        postOrRunOnMain(viewController.C(), runnable);
    }

    /**
     * android handler postOrRunOnMain
     */
    public static void postOrRunOnMain(@NonNull Handler handler, @NonNull Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{handler, runnable}, null, changeQuickRedirect, 184465)) {
            PatchProxy.accessDispatch(new Object[]{handler, runnable}, null, changeQuickRedirect, 184465);
            return;
        }
        // Tests the main looper, not handler.getLooper(): off the main thread it always posts, and
        // on the main thread it runs inline even if handler is bound to another looper.
        if (!isOnMainThread()) {
            handler.post(wrapWithTraceTwo(runnable));
        } else {
            wrapWithTraceTwo(runnable).run();
        }
    }

    /**
     * 包装任务，执行前后记录计时
     */
    public static Runnable wrapWithTraceOne(final Runnable task) {
        if (PatchProxy.isSupport(new Object[]{task}, null, changeQuickRedirect, 15131990)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{task}, null, changeQuickRedirect, 15131990);
        }
        // The wrapper calls recordTimerA just before and recordTimerB just after the task; there
        // is no finally, so if task.run throws, recordTimerB is skipped and the exception reaches
        // the caller or the looper.
        return new Runnable() {
            @Override
            public void run() {
                TimerHolder.recordTimerA();
                task.run();
                TimerHolder.recordTimerB();
            }
        };
    }

    public static Looper getViewLooper(@NonNull com.dianping.picassocontroller.vc.a viewController) {
        if (PatchProxy.isSupport(new Object[]{viewController}, null, changeQuickRedirect, 11565676)) {
            return (Looper) PatchProxy.accessDispatch(new Object[]{viewController}, null, changeQuickRedirect, 11565676);
        }
        // Reads the looper from z(); isOnViewLooper compares it with the caller's looper.
        return viewController.z().getLooper();
    }

    /**
     * 包装任务，执行前后记录计时
     */
    public static Runnable wrapWithTraceTwo(final Runnable task) {
        if (PatchProxy.isSupport(new Object[]{task}, null, changeQuickRedirect, 2869101)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{task}, null, changeQuickRedirect, 2869101);
        }
        // Same shape as wrapWithTraceOne but with the C and D hooks; only postOrRunOnMain uses
        // this wrapper, so its tasks are timed apart from those sent through postOrRun and
        // postOrRunOnView.
        return new Runnable() {
            @Override
            public void run() {
                TimerHolder.recordTimerC();
                task.run();
                TimerHolder.recordTimerD();
            }
        };
    }

    private static boolean isOnLooper(@NonNull Handler handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, null, changeQuickRedirect, 13871655)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{handler}, null, changeQuickRedirect, 13871655);
        }
        return Looper.myLooper() == handler.getLooper();
    }

    public static boolean isOnViewLooper(@NonNull com.dianping.picassocontroller.vc.a viewController) {
        if (PatchProxy.isSupport(new Object[]{viewController}, null, changeQuickRedirect, 14077143)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{viewController}, null, changeQuickRedirect, 14077143);
        }
        return Looper.myLooper() == getViewLooper(viewController);
    }

    public static boolean isOnMainThread() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12804702)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12804702);
        }
        // True only on the main thread; a background thread returns false whether or not it has a
        // looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
