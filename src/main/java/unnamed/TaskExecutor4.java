/*
 * Runs tasks either on the main thread, at once or after a delay, through a Handler bound to the
 * main Looper, or in the background on a cached thread pool. One instance is created by the Holder
 * class when getInstance is first called, and all callers share its handler and pool.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(409516239001001553L);
    }
    public Handler mainHandler;
    public ExecutorService executor;

    public TaskExecutor4() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12071545)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12071545);
            return;
        }
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A cached pool starts new threads as needed and reuses idle ones, so there is no upper
        // bound on concurrent background tasks.
        this.executor = Executors.newCachedThreadPool();
    }

    public static TaskExecutor4 getInstance() {
        return Holder.instance;
    }

    public void post(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 953743)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 953743);
        } else {
            this.mainHandler.post(runnable);
        }
    }

    public void execute(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16585619)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16585619);
        } else if (this.executor != null && !this.executor.isShutdown()) {
            try {
                this.executor.execute(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void postDelayed(Runnable runnable, long j) {
        Object[] objArr = {runnable, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6082410)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6082410);
        } else {
            // The delay j is in milliseconds, as Handler.postDelayed takes it; for example 500
            // runs the task on the main thread about half a second later.
            this.mainHandler.postDelayed(runnable, j);
        }
    }

    private static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static TaskExecutor4 instance = new TaskExecutor4();

        public Holder() {
        }
    }
}
