/*
 * Provides shared places to run callbacks: a main-thread Handler, a pooled executor, and an Rx
 * Scheduler backed by that same executor. runOnMainThread runs work at once when already on the
 * main thread and otherwise posts it. createRequestTask hands the main Handler to each new
 * RequestTask. runOnScheduler moves a task onto any given Rx scheduler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.dianping.nvnetwork.Request;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * PCS回调任务线程管理
 */
public class CallbackThreads {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(-8631472597317992428L);
    }

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The pool keeps 4 core threads and allows up to 16, and releases extra idle threads after 60
     * seconds. Queued tasks wait in a LinkedBlockingQueue created without a capacity bound.
     */
    public static final ExecutorService callbackExecutor = Jarvis.newThreadPoolExecutor(
            "mapi-pcs-callback-thread", 4, 16, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * This scheduler wraps the same executor, so Rx work observed on it shares threads with tasks
     * submitted to the executor directly.
     */
    public static final Scheduler callbackScheduler = Schedulers.from(callbackExecutor);

    public static void runOnMainThread(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect = CallbackThreads.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1546891)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1546891);
            return;
        }
        // Checking the thread first lets callers already on the main thread finish the runnable
        // before this method returns. Runnables posted from other threads run later, in the order
        // they were posted.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static RequestTask createRequestTask(Request request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect = CallbackThreads.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13119141)) {
            return (RequestTask) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13119141);
        }
        return new RequestTask(mainHandler, request);
    }

    public static void runOnScheduler(Scheduler scheduler, final Runnable task) {
        Object[] objArr = {scheduler, task};
        ChangeQuickRedirect changeQuickRedirect = CallbackThreads.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15980109)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15980109);
        } else {
            // The single emitted value is only a trigger. observeOn moves the call onto the given
            // scheduler, and a null task is skipped there without error.
            Observable.just(1).observeOn(scheduler).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    if (task != null) {
                        task.run();
                    }
                }
            });
        }
    }

}
