/*
 * Runs work on the Android main thread through a Handler bound to the main looper. getInstance
 * lazily builds one shared instance, and post forwards to postWithDelay with a delay of zero.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainThreadPoster {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-831278047913919278L);
    }

    public volatile static MainThreadPoster instance;
    public Handler mainHandler;

    public MainThreadPoster() {
        ChangeQuickRedirect changeQuickRedirect = MainThreadPoster.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11785258)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11785258);
            return;
        }
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static MainThreadPoster getInstance() {
        ChangeQuickRedirect changeQuickRedirect = MainThreadPoster.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14975596)) {
            return (MainThreadPoster) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14975596);
        }
        // The volatile field plus the second check inside the lock mean that two threads racing
        // here create only one instance.
        if (instance == null) {
            synchronized (MainThreadPoster.class) {
                if (instance == null) {
                    instance = new MainThreadPoster();
                }
            }
        }
        return instance;
    }

    // 延迟为 0 时，若已在主线程则直接执行
    public void postWithDelay(Runnable runnable, long delay) {
        // The delay is boxed into this array only for the PatchProxy check and dispatch.
        Object[] args = {runnable, new Long(delay)};
        ChangeQuickRedirect changeQuickRedirect = MainThreadPoster.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5911982)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5911982);
            return;
        }
        // A negative delay takes the same path as zero. An inline run finishes before this method
        // returns, so a caller on the main thread sees its effects at once. A positive delay is
        // always queued, even from the main thread; for example, a delay of 100 from the main
        // thread still waits in the queue.
        if (delay > 0) {
            mainHandler.postDelayed(runnable, delay);
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void post(Runnable runnable) {
        Object[] args = {runnable};
        ChangeQuickRedirect changeQuickRedirect = MainThreadPoster.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14719379)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14719379);
            return;
        }
        postWithDelay(runnable, 0L);
    }
}
