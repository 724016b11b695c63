/*
 * Runs runnables and integer-tagged messages on a supplied ScheduledExecutorService, either at
 * once or after a delay in milliseconds. Each submission is wrapped in a Task2, recorded in
 * pendingTasks and then handed to the executor inside a ScheduleRunnableDelegate. When a Task2
 * runs, it executes its runnable if it has one and otherwise passes itself to handleTask. In every
 * case it then removes itself from pendingTasks, so the queue holds tasks that were submitted but
 * have not finished running.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.common.metricx.helpers.ScheduleRunnableDelegate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class DelayedTaskScheduler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ScheduledExecutorService executor;
    /**
     * A concurrent queue, because additions happen on the caller's thread while removals happen on
     * executor threads.
     */
    public ConcurrentLinkedQueue<Task2> pendingTasks;

    /**
     * One unit of work: either a runnable, in which case what stays -1, or a message carrying what
     * and obj. Delayed submissions also keep their ScheduledFuture in future.
     */
    public class Task2 implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ScheduledFuture<?> future;
        /**
         * Volatile so that a write from another thread is seen by run. When true, run skips the
         * work but still removes the task from the queue.
         */
        public volatile boolean cancelled = false;
        public Object obj;
        public Runnable runnable;
        public int what = -1;

        @Override
        public void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4461290)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4461290);
                return;
            }
            // The finally block removes the task from pendingTasks even if the runnable or
            // handleTask throws, so a failing task does not stay queued.
            try {
                if (!this.cancelled) {
                    if (this.runnable != null) {
                        this.runnable.run();
                    } else {
                        // Message tasks have no runnable, so they go to the enclosing scheduler's
                        // handleTask, which receives this task with its what and obj.
                        DelayedTaskScheduler.this.handleTask(this);
                    }
                }
            } finally {
                removeFromQueue();
            }
        }

        private void removeFromQueue() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5684759)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5684759);
            } else {
                // Task2 does not override equals, so this removes only this exact instance, even
                // if another task carries the same what and obj.
                DelayedTaskScheduler.this.pendingTasks.remove(this);
            }
        }
    }

    static {
        com.meituan.android.paladin.a.c(2597021508288861253L);
    }

    /**
     * The executor is supplied by the caller and is never shut down by this class, so the caller
     * owns its lifecycle.
     */
    public DelayedTaskScheduler(@NonNull ScheduledExecutorService scheduledExecutorService) {
        Object[] objArr = {scheduledExecutorService};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10118856)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10118856);
            return;
        }
        this.pendingTasks = new ConcurrentLinkedQueue<>();
        this.executor = scheduledExecutorService;
    }

    public void handleTask(Task2 task) {
        throw null;
    }

    /**
     * Returns false and submits nothing for a null runnable; returns true once the task has been
     * handed to the executor.
     */
    public boolean post(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14872417)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14872417)).booleanValue();
        } else if (runnable == null) {
            return false;
        } else {
            Task2 task2 = new Task2();
            task2.runnable = runnable;
            // The task is queued before execute, so the removal in Task2.run's finally block
            // cannot happen before the add and leave a stale entry.
            this.pendingTasks.add(task2);
            this.executor.execute(new ScheduleRunnableDelegate(task2));
            return true;
        }
    }

    /**
     * Immediate message variant: it returns nothing and performs no null check, and obj may be
     * null.
     */
    public void sendMessage(int i, Object obj) {
        Object[] objArr = {Integer.valueOf(i), obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11965755)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11965755);
            return;
        }
        Task2 task2 = new Task2();
        task2.what = i;
        task2.obj = obj;
        this.pendingTasks.add(task2);
        this.executor.execute(new ScheduleRunnableDelegate(task2));
    }

    public void sendMessageDelayed(int i, Object obj, long j) {
        Object[] objArr = {Integer.valueOf(i), obj, Long.valueOf(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3184416)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3184416);
            return;
        }
        Task2 task2 = new Task2();
        task2.what = i;
        task2.obj = obj;
        this.pendingTasks.add(task2);
        // future is assigned only after schedule returns, so with a very short delay the task can
        // start before its future field is set.
        task2.future = this.executor.schedule(new ScheduleRunnableDelegate(task2), j, TimeUnit.MILLISECONDS);
    }

    public void postDelayed(Runnable runnable, long j) {
        Object[] objArr = {runnable, Long.valueOf(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4646787)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4646787);
            return;
        }
        Task2 task2 = new Task2();
        task2.runnable = runnable;
        this.pendingTasks.add(task2);
        task2.future = this.executor.schedule(new ScheduleRunnableDelegate(task2), j, TimeUnit.MILLISECONDS);
    }
}
