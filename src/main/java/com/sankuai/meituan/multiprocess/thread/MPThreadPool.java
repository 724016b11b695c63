/*
 * Builds two shared static executors and one per-instance executor, all drawing threads from a
 * single named factory. THREAD_POOL_EXECUTOR is a bounded pool that drops rejected work. The one
 * exception is work handed over by SERIAL_EXECUTOR, which gets a fresh thread so that its chain
 * keeps moving. SERIAL_EXECUTOR queues tasks and passes them to THREAD_POOL_EXECUTOR one at a
 * time, so they run in submission order. Each task's wrapper schedules the next one when it
 * finishes.
 */
package com.sankuai.meituan.multiprocess.thread;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MPThreadPool {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared counter behind the thread names; it starts at 1, so the first thread created is
     * "MPThread #1", and numbering continues across both pools.
     */
    public static final AtomicInteger threadNumber = new AtomicInteger(1);

    public static final int CPU_COUNT;
    public static final int CORE_POOL_SIZE;
    public static final int MAXIMUM_POOL_SIZE;

    public static final ThreadFactory sThreadFactory;

    public static final Executor THREAD_POOL_EXECUTOR;
    public static final Executor SERIAL_EXECUTOR;

    public ThreadPoolExecutor executor;

    static {
        a.c(-5910639711546668548L);
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        // Clamps CPU_COUNT - 1 into the range 2 to 4: with 8 CPUs, min(7, 4) = 4; with 2 CPUs,
        // min(1, 4) = 1, which max raises to 2.
        CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
        // With 8 CPUs this gives 8 * 2 + 1 = 17 threads at most.
        MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

        sThreadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r, "MPThread #" + getThreadNumber().getAndIncrement());
                thread.setPriority(Thread.NORM_PRIORITY);
                return thread;
            }
        };

        // With one core thread and a queue of 256, extra threads start only once 256 tasks are
        // waiting. When the queue is full and every thread is busy, a task is dropped without an
        // exception, except a serial executor hand-off, which gets its own thread.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, MAXIMUM_POOL_SIZE,
            90L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(256), sThreadFactory, new ThreadPoolExecutor.DiscardPolicy() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                    // Hand-offs from SerialExecutor run under its lock; keep its chain going.
                    if (Thread.holdsLock(MPThreadPool.SERIAL_EXECUTOR)) {
                        MPThreadPool.sThreadFactory.newThread(r).start();
                    }
                }
            });
        // The single core thread is also allowed to exit after 90 seconds idle, so an idle pool
        // keeps no threads alive.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        THREAD_POOL_EXECUTOR = threadPoolExecutor;
        SERIAL_EXECUTOR = new SerialExecutor();
    }


    /**
     * Runs submitted tasks one after another on {@link #THREAD_POOL_EXECUTOR}.
     */
    private static class SerialExecutor implements Executor {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Null means no serial task is in flight; execute uses this to decide whether it must
         * start the chain itself.
         */
        public Runnable activeRunnable;
        public ArrayDeque<Runnable> tasks;

        public SerialExecutor() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = SerialExecutor.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13302277)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13302277);
                return;
            }
            tasks = new ArrayDeque<>();
        }

        public synchronized void scheduleNext() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = SerialExecutor.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11363063)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11363063);
                return;
            }
            // When the queue is empty, poll returns null and stores it here, which lets the next
            // execute call restart the chain.
            if ((activeRunnable = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(activeRunnable);
            }
        }

        @Override
        public synchronized void execute(final Runnable runnable) {
            Object[] objArr = {runnable};
            ChangeQuickRedirect changeQuickRedirect = SerialExecutor.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11352415)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11352415);
                return;
            }
            // The wrapper calls scheduleNext in finally, so a task that throws still hands over to
            // the next one while its exception still reaches the pool thread.
            tasks.offer(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // If a task is already in flight, its wrapper's finally picks up this one later, so
            // only one wrapper is ever in the pool and the order stays first in, first out.
            if (activeRunnable == null) {
                scheduleNext();
            }
        }
    }

    public MPThreadPool() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MPThreadPool.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7161537)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7161537);
            return;
        }
        // The queue has no limit and there are zero core threads, so ThreadPoolExecutor starts a
        // single worker only when none is alive and never grows past it; that worker exits after
        // 60 seconds idle.
        executor = new ThreadPoolExecutor(0, MAXIMUM_POOL_SIZE, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), sThreadFactory, new ThreadPoolExecutor.DiscardPolicy());
    }

    public static AtomicInteger getThreadNumber() {
        return threadNumber;
    }

}
