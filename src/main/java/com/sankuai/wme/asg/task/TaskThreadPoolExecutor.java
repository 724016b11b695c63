/*
 * Runs tasks on a pool whose waiting tasks sit in a priority queue, ordered by each
 * PriorityTask2's priority ordinal and then by the order in which execute received them. execute
 * stamps each PriorityTask2 with the next value of a shared counter before passing it to
 * ThreadPoolExecutor. A constructor flag chooses whether tasks of equal priority run
 * first-in-first-out or last-in-first-out.
 */
package com.sankuai.wme.asg.task;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.PriorityTask2;

public class TaskThreadPoolExecutor extends ThreadPoolExecutor {
    static {
        a.c(-4644118394968815025L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults the core thread count to the processor count the runtime reports.
     */
    public static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors();
    /**
     * Static, so stamps rise across every instance in the process.
     */
    public static final AtomicLong sequenceNumber = new AtomicLong(0);
    public static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "TaskThreadPoolExecutor#" + threadNumber.getAndIncrement());
        }
    };

    public TaskThreadPoolExecutor(boolean bl) {
        this(CORE_POOL_SIZE, bl);
        if (PatchProxy.isSupport(new Object[]{(byte) (bl ? 1 : 0)}, this, changeQuickRedirect, 11717740)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (bl ? 1 : 0)}, this, changeQuickRedirect, 11717740);
            return;
        }
    }

    public static final Comparator<Runnable> ascendingComparator = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable runnable, Runnable runnable2) {
            if (runnable instanceof PriorityTask2 && runnable2 instanceof PriorityTask2) {
                PriorityTask2 priorityTask1 = (PriorityTask2) runnable;
                PriorityTask2 priorityTask2 = (PriorityTask2) runnable2;
                // The queue takes the smallest element first, so a lower ordinal runs earlier; on
                // a tie the smaller stamp wins, so stamps 3 and 5 give -2 and task 3 runs first.
                int i = priorityTask1.priority.ordinal() - priorityTask2.priority.ordinal();
                return i == 0 ? (int) (priorityTask1.delayMillis - priorityTask2.delayMillis) : i;
            }
            // If either task is not a PriorityTask2, the pair counts as equal.
            return 0;
        }
    };


    public static final Comparator<Runnable> descendingComparator = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable runnable, Runnable runnable2) {
            if (runnable instanceof PriorityTask2 && runnable2 instanceof PriorityTask2) {
                PriorityTask2 priorityTask1 = (PriorityTask2) runnable;
                PriorityTask2 priorityTask2 = (PriorityTask2) runnable2;
                int i = priorityTask1.priority.ordinal() - priorityTask2.priority.ordinal();
                // Same priority rule with the tie reversed: stamps 3 and 5 give 2, so the later
                // task 5 runs first.
                return i == 0 ? (int) (priorityTask2.delayMillis - priorityTask1.delayMillis) : i;
            }
            return 0;
        }
    };

    public TaskThreadPoolExecutor(int n, boolean bl) {
        // Passes 128 as the maximum pool size, 60 seconds of idle time for threads beyond the
        // core, and a queue with initial capacity 128; true picks first-in-first-out ties, false
        // last-in-first-out.
        this(n, 128, 60, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(128, bl ? ascendingComparator : descendingComparator), threadFactory);
        if (PatchProxy.isSupport(new Object[]{n, (byte) (bl ? 1 : 0)}, this, changeQuickRedirect, 16529424)) {
            PatchProxy.accessDispatch(new Object[]{n, (byte) (bl ? 1 : 0)}, this, changeQuickRedirect, 16529424);
            return;
        }
    }

    public TaskThreadPoolExecutor(int n, int n2, long l, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory) {
        super(n, n2, l, timeUnit, blockingQueue, threadFactory);
        if (PatchProxy.isSupport(new Object[]{n, n2, l, timeUnit, blockingQueue, threadFactory}, this, changeQuickRedirect, 5567691)) {
            PatchProxy.accessDispatch(new Object[]{n, n2, l, timeUnit, blockingQueue, threadFactory}, this, changeQuickRedirect, 5567691);
            return;
        }
    }

    @Override
    public void execute(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, 13597230)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, 13597230);
            return;
        }
        if (runnable instanceof PriorityTask2) {
            ((PriorityTask2) runnable).delayMillis = sequenceNumber.getAndIncrement();
        }
        // While fewer than the core number of threads run, ThreadPoolExecutor gives this task
        // straight to a new thread, so the ordering applies only to tasks that wait in the queue.
        super.execute(runnable);
    }
}
