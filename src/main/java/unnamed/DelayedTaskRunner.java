/*
 * Runs each posted Runnable once after a delay, on a private eight-thread pool, using one RxJava
 * timer per task. Pending tasks live in a map keyed by the Runnable, so cancel can find a task's
 * subscription and unsubscribe before the timer fires. A task removes its own entry once it has
 * run. Every method first asks PatchProxy whether its numeric id is patched; if so, it hands the
 * call to accessDispatch and skips its own body.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DelayedTaskRunner {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7540016987063613L);
    }

    public static final DelayedTaskRunner INSTANCE = new DelayedTaskRunner();

    /**
     * Pending tasks keyed by Runnable; the map is concurrent because pool threads remove entries
     * while callers post and cancel. Posting the same Runnable again replaces its entry, so cancel
     * then reaches only the later task.
     */
    public Map<Runnable, ScheduledTask> tasks;
    public Scheduler scheduler;

    public DelayedTaskRunner() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DelayedTaskRunner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15558965)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15558965);
            return;
        }
        tasks = new ConcurrentHashMap<Runnable, ScheduledTask>();

        // Eight core and eight max threads with an unbounded queue, so submissions are queued
        // rather than rejected; threads are named pike-live_exec#1, pike-live_exec#2 and so on.
        ThreadPoolExecutor executor = Jarvis.newThreadPoolExecutor(
                "pike-live_exec#",
                8, 8,
                60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    private AtomicInteger counter = new AtomicInteger(1);

                    @Override
                    public Thread newThread(@NonNull Runnable parallelTask) {
                        return Jarvis.newThread("pike-live_exec#" + counter.getAndIncrement(), parallelTask);
                    }
                }
        );
        // Lets idle core threads exit after 60 seconds, so an idle runner keeps no threads alive.
        executor.allowCoreThreadTimeOut(true);
        scheduler = Schedulers.from(executor);
    }

    public void postDelayed(final Runnable runnable, final long delayInMillis) {
        Object[] objArr = {runnable, new Long(delayInMillis)};
        ChangeQuickRedirect changeQuickRedirect = DelayedTaskRunner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5515373)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5515373);
            return;
        }
        if (runnable == null) {
            return;
        }

        final ScheduledTask task = new ScheduledTask();
        Observable<Long> timer = Observable.timer(delayInMillis, TimeUnit.MILLISECONDS, scheduler)
                .doOnNext(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        try {
                            runnable.run();
                        } finally {
                            // Runs even if the runnable throws; removing by value rather than by
                            // key keeps a newer task posted under the same Runnable in the map.
                            tasks.values().remove(task);
                        }
                    }
                });

        task.observable = timer;

        // The entry is added before subscribing because the timer fires on a pool thread and could
        // otherwise run its removal before the put, leaving a stale entry.
        tasks.put(runnable, task);
        task.subscription = timer.subscribe(new TaskSubscriber());
    }

    public void cancel(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect = DelayedTaskRunner.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6951856)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6951856);
            return;
        }
        if (runnable == null) {
            return;
        }

        ScheduledTask task = tasks.remove(runnable);
        if (task == null) {
            return;
        }

        Subscription subscription = task.subscription;
        // Unsubscribing stops the timer if it has not fired yet; unknown or already-finished
        // runnables returned early above.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Subscribes a timer; values need no handling here, and an exception thrown by the task ends
     * only that task instead of reaching RxJava's default error handler.
     */
    static class TaskSubscriber extends rx.Subscriber<Long> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Long aLong) {
        }
    }

    static class ScheduledTask {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Observable observable;
        public Subscription subscription;

        public ScheduledTask() {
        }
    }

    public static DelayedTaskRunner getInstance() {
        return INSTANCE;
    }
}
