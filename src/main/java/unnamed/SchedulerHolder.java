/*
 * Creates one shared thread pool when the class loads and wraps it as an RxJava Scheduler.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class SchedulerHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ThreadPoolExecutor executor;
    public static final Scheduler scheduler;

    static {
        com.meituan.android.paladin.a.c(-2700209494935760057L);
        // The SynchronousQueue stores no tasks, so each submission is handed straight to a thread;
        // the pool is built with 0, 20 and a 30-second keep-alive under the nv_scheduler_ name
        // prefix.
        executor = Jarvis.newThreadPoolExecutor("nv_scheduler_",
                0, 20,
                30L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
        scheduler = Schedulers.from(executor);
    }
}
