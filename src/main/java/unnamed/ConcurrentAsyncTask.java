/*
 * Runs a ModernAsyncTask on an Executor chosen per instance, falling back to one static pool. That
 * pool has 2 core and 4 maximum threads, a one-second keep-alive and an unbounded
 * LinkedBlockingQueue. Every instance built without an executor submits to this same pool and
 * queue. runTask passes the stored executor and its params to the inherited f.
 */
package unnamed;

import com.meituan.android.cashier.bridge.paybase.asynctask.ModernAsyncTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class ConcurrentAsyncTask<Params, Progress, Result> extends ModernAsyncTask<Params, Progress, Result> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Executor executor;
    /**
     * Static, so every task routed through defaultExecutor across all instances waits in this one
     * unbounded queue.
     */
    public final static BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    public final static Executor defaultExecutor = Jarvis.newThreadPoolExecutor("Paybase-ConcurrentTask",
            2, 4,
            1, TimeUnit.SECONDS,
            workQueue);

    @SuppressWarnings("unchecked")
    public ConcurrentAsyncTask() {
        // Delegation runs first, so executor is already defaultExecutor before the patch check.
        // That check has no return, because the delegated constructor has done the work.
        this(defaultExecutor);
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11296619)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11296619);
        }
    }

    @SuppressWarnings("unchecked")
    public ConcurrentAsyncTask(Executor executor) {
        if (PatchProxy.isSupport(new Object[]{executor}, this, changeQuickRedirect, 14583701)) {
            PatchProxy.accessDispatch(new Object[]{executor}, this, changeQuickRedirect, 14583701);
            return;
        }
        this.executor = executor;
    }


    public void runTask(Params... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 10937771)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 10937771);
            return;
        }
        f(executor, params);
    }
}
