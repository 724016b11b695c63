/*
 * Supplies background threads from two kinds of pool: a process-wide bounded pool with a serial
 * queue on top of it, built once in the static initializer, and a per-instance pool that each
 * MCExecutor creates, feeds through execute and shuts down through destory. Both kinds take their
 * threads from sThreadFactory, so all threads share one name counter. SERIAL_EXECUTOR keeps tasks
 * in its own deque and hands them to THREAD_POOL_EXECUTOR one at a time, each finished task
 * starting the next. Each method and constructor first asks PatchProxy whether the call is
 * supported and, if so, hands it to accessDispatch and skips its own body.
 */
package com.meituan.doraemon.thread;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MCExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Clamps the core size to the range 2 to 4, using the processor count minus one: 8 CPUs give
     * min(7, 4) = 4, while 2 CPUs give min(1, 4) = 1, which is raised to 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * Upper thread bound for both kinds of pool; 8 CPUs give 8 * 2 + 1 = 17.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 60;
    private static final int KEEP_ALIVE_LONG_SECONDS = 90;
    private ThreadPoolExecutor mExecutor;
    /**
     * Static and starting at 1, so threads from every pool are numbered in one sequence, "MCThread
     * #1", "MCThread #2" and so on, across the whole process.
     */
    private static final AtomicInteger mCount = new AtomicInteger(1);
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Thread newThread(@NonNull Runnable runnable) {
            Object[] objArr = {runnable};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "91acb53e77a0eabb97693290cc1b321c", 4611686018427387904L)) {
                return (Thread) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "91acb53e77a0eabb97693290cc1b321c");
            }
            Thread thread = new Thread(runnable, "MCThread #" + MCExecutor.mCount.getAndIncrement());
            // 5 is Thread.NORM_PRIORITY; the thread is returned unstarted, and whoever asked for
            // it starts it.
            thread.setPriority(5);
            return thread;
        }
    };
    public static final Executor THREAD_POOL_EXECUTOR;
    public static final Executor SERIAL_EXECUTOR;

    static {
        // Threads beyond the core count are created only once the 128-slot queue is full: with 8
        // CPUs, 4 threads run while up to 128 tasks wait, then up to 17 threads run, and any
        // further task is rejected with RejectedExecutionException by the default abort policy.
        // Core threads may also time out, so after 90 idle seconds the pool can shrink to zero
        // threads.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 90, TimeUnit.SECONDS, new LinkedBlockingQueue(128), sThreadFactory);
        executor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = executor;
        SERIAL_EXECUTOR = new SerialExecutor();
    }

    // Runs queued tasks one at a time on THREAD_POOL_EXECUTOR.
    private static class SerialExecutor implements Executor {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Wrapped tasks waiting to be handed to the pool, first in, first out; read and written
         * only inside the synchronized methods.
         */
        public ArrayDeque<Runnable> mTasks;
        /**
         * Wrapper currently handed to the pool; null means nothing is running, which is the signal
         * that lets the next execute call restart the chain.
         */
        public Runnable mActive;

        private SerialExecutor() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2f6a165959e9ad3a1a4e9b219bc080d5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2f6a165959e9ad3a1a4e9b219bc080d5");
                return;
            }
            this.mTasks = new ArrayDeque<>();
        }

        /**
         * Synchronized on this instance together with scheduleNext, so enqueueing, the idle check
         * and the hand-off cannot interleave with a finishing task polling the deque.
         */
        public synchronized void execute(final Runnable task) {
            Object[] objArr = {task};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "21a91d9f12c0619cd05d20155c0144b9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "21a91d9f12c0619cd05d20155c0144b9");
                return;
            }
            this.mTasks.offer(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a9da9e3a483a93f1593cd22d39667a0b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a9da9e3a483a93f1593cd22d39667a0b");
                        return;
                    }
                    // The finally block starts the next task even when this one throws; without
                    // it, one failing task would leave mActive set and stall the queue for good.
                    try {
                        task.run();
                    } finally {
                        SerialExecutor.this.scheduleNext();
                    }
                }
            });
            // Only the first task after an idle period starts the chain; later ones wait for the
            // running wrapper's finally block to poll them. Tasks A then B queued while idle: A is
            // handed over at once, and B waits until A's run ends.
            if (this.mActive == null) {
                scheduleNext();
            }
        }

        public synchronized void scheduleNext() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b8527c9323cd75fb3d0216965d34aeb6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b8527c9323cd75fb3d0216965d34aeb6");
                return;
            }
            Runnable poll = this.mTasks.poll();
            this.mActive = poll;
            if (poll != null) {
                try {
                    MCExecutor.THREAD_POOL_EXECUTOR.execute(this.mActive);
                } catch (RejectedExecutionException e) {
                    this.mActive = null;
                    throw e;
                }
            }
        }
    }

    public MCExecutor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "00fcc50bfeaf5c593d98acc357124f67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "00fcc50bfeaf5c593d98acc357124f67");
        } else {
            // No core threads and an unbounded queue: the queue never fills, so a new worker
            // starts only when none is alive, and queued tasks generally run one after another; an
            // idle worker exits after 60 seconds.
            this.mExecutor = new ThreadPoolExecutor(0, MAXIMUM_POOL_SIZE, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), sThreadFactory);
        }
    }

    public void execute(@NonNull Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6c1f2fce325d54866278cea8cdbd5ebc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6c1f2fce325d54866278cea8cdbd5ebc");
        } else {
            this.mExecutor.execute(runnable);
        }
    }

    public void destory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7842b84eb003202a88bc7168b1f295f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7842b84eb003202a88bc7168b1f295f8");
        } else {
            // Interrupts running tasks and drops queued ones, since the list returned by
            // shutdownNow is discarded; after this, execute on this instance throws
            // RejectedExecutionException.
            this.mExecutor.shutdownNow();
        }
    }

    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7324c082a2d5ab042226ee839ca75355", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7324c082a2d5ab042226ee839ca75355");
        } else {
            // purge removes only cancelled Future tasks from the queue; plain Runnables passed to
            // execute stay queued.
            this.mExecutor.purge();
        }
    }
}
