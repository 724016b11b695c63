/*
 * Runs repeating tasks on one named single-thread scheduled executor, reached through the static
 * instance. scheduleLoop queues the first run at zero delay and stores its future in tasks. Each
 * run that returns true queues the next one and swaps in the new future; a false result or
 * cancelLoop removes the entry. A task's loop keeps going only while its entry is in tasks, and
 * both synchronized blocks lock the scheduler object so the first put happens before any replace.
 */
package unnamed;

import com.meituan.android.common.metricx.helpers.ScheduleRunnableDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LoopTaskScheduler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final LoopTaskScheduler instance;
    public ScheduledExecutorService scheduler;
    /**
     * Keyed by the LoopTask itself, so its equals and hashCode decide identity; the value is the
     * future of the latest queued run.
     */
    public ConcurrentHashMap<LoopTask, ScheduledFuture<?>> tasks;

    /**
     * Returning true asks for another run after the interval; returning false ends the loop.
     */
    interface LoopTask {
        boolean run();
    }

    public LoopTaskScheduler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3113348)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3113348);
            return;
        }
        // One thread serves every loop, so a slow run delays all the others.
        this.scheduler = Jarvis.newSingleThreadScheduledExecutor("snare_loop_task");
        this.tasks = new ConcurrentHashMap<>(16);
    }

    public void scheduleLoop(long intervalMillis, LoopTask loopTask) {
        Object[] objArr = {Long.valueOf(intervalMillis), loopTask};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 242375)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 242375);
            return;
        }
        // Reschedules itself for as long as the task returns true.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (loopTask.run()) {
                    // The delay counts from the end of this run: with 1000 ms and a 300 ms run,
                    // the runs start about 1300 ms apart.
                    ScheduledFuture<?> next = LoopTaskScheduler.this.scheduler.schedule(new ScheduleRunnableDelegate(this), intervalMillis, TimeUnit.MILLISECONDS);
                    // The lock waits until scheduleLoop has stored the entry of the first run.
                    synchronized (LoopTaskScheduler.this) {
                        if (LoopTaskScheduler.this.tasks.replace(loopTask, next) == null) {
                            // The loop was cancelled while this run executed, so it ends here.
                            next.cancel(false);
                        }
                    }
                } else {
                    LoopTaskScheduler.this.cancelLoop(loopTask);
                }
            }
        };
        synchronized (this) {
            this.tasks.put(loopTask, this.scheduler.schedule(new ScheduleRunnableDelegate(runnable), 0L, TimeUnit.MILLISECONDS));
        }
    }

    public void cancelLoop(LoopTask loopTask) {
        Object[] objArr = {loopTask};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15369589)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15369589);
            return;
        }
        // An unknown or already removed task does nothing; cancel(true) may interrupt a run in
        // progress.
        ScheduledFuture<?> scheduledFuture = this.tasks.remove(loopTask);
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
        }
    }

    public static LoopTaskScheduler getInstance() {
        return instance;
    }

    static {
        // Created during class initialization; the public constructor still allows further
        // instances, each with its own thread.
        instance = new LoopTaskScheduler();
    }
}
