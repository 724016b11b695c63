/*
 * Runs background work on thread pools whose threads all come from one factory that names them
 * MCThread #n. Each instance owns a private pool with an unbounded queue. The static
 * THREAD_POOL_EXECUTOR uses a queue of 128. SERIAL_EXECUTOR feeds that shared pool one task at a
 * time, in submission order.
 */
package com.meituan.doraemon.sdk.thread;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.b;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MCExecutor {

    static {
        b.a("");
    }

    /**
     * Shared by every thread the factory makes in any pool, so numbering keeps rising from 1.
     */
    private static final AtomicInteger mCount = new AtomicInteger(1);

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    /**
     * Upper bound on threads per pool; with 4 processors it is 4 * 2 + 1 = 9.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static final int KEEP_ALIVE_SECONDS = 60;
    private static final int KEEP_ALIVE_LONG_SECONDS = 60 + 30;

    private ThreadPoolExecutor mExecutor;

    public MCExecutor() {
        // Zero core threads, so idle workers end after 60 seconds and an unused instance holds no
        // threads.
        mExecutor = new ThreadPoolExecutor(0, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), sThreadFactory);
    }

    public void execute(@NonNull Runnable runnable) {
        mExecutor.execute(runnable);
    }

    /**
     * Interrupts running tasks and drops queued ones; later execute calls throw
     * RejectedExecutionException.
     */
    public void destory() {
        this.mExecutor.shutdownNow();
    }

    /**
     * Removes only queued tasks that are cancelled Futures; running and other queued tasks stay.
     */
    public void reset() {
        this.mExecutor.purge();
    }

    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            Thread thread = new Thread(runnable, "MCThread #" + mCount.getAndIncrement());
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
    };

    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    public static final Executor THREAD_POOL_EXECUTOR;

    /**
     * An {@link Executor} that executes tasks one at a time in serial
     * order. This serialization is global to a particular process.
     */
    public static final Executor SERIAL_EXECUTOR;

    static {
        // Once 128 tasks wait, extra threads start up to MAXIMUM_POOL_SIZE; beyond that, execute
        // throws RejectedExecutionException. Idle threads end after 90 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0,
                MAXIMUM_POOL_SIZE, KEEP_ALIVE_LONG_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(128), sThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = threadPoolExecutor;
        SERIAL_EXECUTOR = new SerialExecutor();
    }

    public static class SerialExecutor implements Executor {
        public ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
        public Runnable mActive;

        private SerialExecutor() {
        }

        @Override
        public synchronized void execute(final Runnable r) {
            // The wrapper starts the next queued task in finally, so a task that throws still
            // passes control on.
            mTasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        r.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // Only a task entering an idle executor starts the chain; later ones wait for the
            // previous wrapper's finally.
            if (mActive == null) {
                scheduleNext();
            }
        }

        public synchronized void scheduleNext() {
            if ((mActive = mTasks.poll()) != null) {
                try {
                    THREAD_POOL_EXECUTOR.execute(mActive);
                } catch (RejectedExecutionException e) {
                    // Clearing mActive lets the next execute call restart the chain instead of
                    // waiting forever.
                    mActive = null;
                    throw e;
                }
            }
        }
    }
}
